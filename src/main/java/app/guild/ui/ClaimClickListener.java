package app.guild.ui;

import d.b.b.g.a.c.f_2;

class ClaimClickListener extends f_2 {

    final RewardWidget widget;

    ClaimClickListener(RewardWidget widget) {
        this.widget = widget;
    }

    /**
     * A claim click does nothing beyond the superclass handler.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
    }
}
