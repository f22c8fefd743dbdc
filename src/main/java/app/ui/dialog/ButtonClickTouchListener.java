package app.ui.dialog;

import app.core.EventBus;

/**
 * When a touch is released, plays the click sound (creating the sound manager if needed), hides
 * the rating dialog, then lets ClickListener finish its touch handling.
 */
class ButtonClickTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RateDialog owner;

    ButtonClickTouchListener(RateDialog tb) {
        owner = tb;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        super.touchUp(event, x, y, pointer, button);
    }
}
