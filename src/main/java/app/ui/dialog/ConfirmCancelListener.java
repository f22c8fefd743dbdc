package app.ui.dialog;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ConfirmCancelListener extends f_2 {
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        // Without a callback the click does nothing, not even hide. hide runs before onCancel.
        if (dialog.callback != null) {
            dialog.hide();
            dialog.callback.onCancel();
        }
    }
}
