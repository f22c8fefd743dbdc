package app.ui.dialog;

import app.core.EventBus;

class BackButtonListener extends d.b.b.g.a.c.f_2 {
    final HeaderDialog dialog;

    BackButtonListener(HeaderDialog headerDialog) {
        this.dialog = headerDialog;
    }

    /**
     * Plays the click sound, then hides the header dialog that owns this button.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().sounds.play("button_click");
        this.dialog.hide();
    }
}
