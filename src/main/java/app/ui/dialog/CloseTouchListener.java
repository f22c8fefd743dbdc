package app.ui.dialog;

import app.core.EventBus;

/**
 * Plays the click and hides the info dialog on release. Unlike the rate listeners, it never
 * creates the sound manager, so one must already exist.
 */
class CloseTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final InfoDialog owner;

    CloseTouchListener(InfoDialog va) {
        owner = va;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent inputEvent, float f1, float f2, int i1, int i2) {
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        super.touchUp(inputEvent, f1, f2, i1, i2);
    }
}
