package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimClickListener extends ClickListener {

    final RewardWidget widget;

    ClaimClickListener(RewardWidget widget) {
        this.widget = widget;
    }

    /**
     * A claim click does nothing beyond the superclass handler.
     */
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
    }
}
