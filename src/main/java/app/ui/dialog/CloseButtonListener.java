package app.ui.dialog;

import app.core.EventBus;

class CloseButtonListener extends d.b.b.g.a.c.f_2 {
    final ConfirmPopup owner;

    CloseButtonListener(ConfirmPopup confirmPopup) {
        this.owner = confirmPopup;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().sounds.play("button_click");
        // Hides first; closing also calls onConfirm whenever a callback is set.
        this.owner.hide();
        if (this.owner.confirmCallback != null) {
            this.owner.confirmCallback.onConfirm();
        }
    }
}
