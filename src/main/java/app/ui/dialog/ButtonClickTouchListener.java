package app.ui.dialog;

import app.core.EventBus;

/**
 * Creates the sound manager lazily, so a tap before it exists still plays the click. Then hides
 * the owner dialog.
 */
class ButtonClickTouchListener extends d.b.b.g.a.c.f_2 {
    final RateDialog owner;

    ButtonClickTouchListener(RateDialog tb) {
        owner = tb;
    }

    @Override
    public void touchUp(d.b.b.g.a.f_2 inputEvent, float f1, float f2, int i1, int i2) {
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }
        EventBus.getGame().soundManager.playSound("button_click");
        owner.hide();
        super.touchUp(inputEvent, f1, f2, i1, i2);
    }
}
