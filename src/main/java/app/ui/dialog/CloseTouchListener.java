package app.ui.dialog;

import app.core.EventBus;

/**
 * Plays the click and hides the info dialog on release. Unlike the rate listeners, it never
 * creates the sound manager, so one must already exist.
 */
class CloseTouchListener extends d.b.b.g.a.c.f_2 {
    final InfoDialog owner;

    CloseTouchListener(InfoDialog va) {
        owner = va;
    }

    @Override
    public void touchUp(d.b.b.g.a.f_2 inputEvent, float f1, float f2, int i1, int i2) {
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        super.touchUp(inputEvent, f1, f2, i1, i2);
    }
}
