package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimClickListener extends ClickListener {

    final RewardWidget widget;

    ClaimClickListener(RewardWidget widget) {
        this.widget = widget;
    }

    /**
     * The reward is granted before the widget shows: a claim click closes it over the prize.
     */
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        widget.hide();
    }
}
