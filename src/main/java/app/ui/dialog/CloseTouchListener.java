package app.ui.dialog;

import app.core.EventBus;

/**
 * When a touch is released, plays the click sound and hides the info dialog. Unlike the rating
 * listeners, it does not create the sound manager if it is missing.
 */
class CloseTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final InfoDialog owner;

    CloseTouchListener(InfoDialog va) {
        owner = va;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        super.touchUp(event, x, y, pointer, button);
    }
}
