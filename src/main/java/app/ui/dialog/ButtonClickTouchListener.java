package app.ui.dialog;

import app.core.EventBus;

/**
 * Creates the sound manager lazily, so a tap before it exists still plays the click. Then hides
 * the owner dialog.
 */
class ButtonClickTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RateDialog owner;

    ButtonClickTouchListener(RateDialog tb) {
        owner = tb;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent inputEvent, float f1, float f2, int i1, int i2) {
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        super.touchUp(inputEvent, f1, f2, i1, i2);
    }
}
