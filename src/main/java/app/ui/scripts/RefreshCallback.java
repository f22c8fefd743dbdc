package app.ui.scripts;

import app.core.EventBus;
import app.ui.dialog.ConfirmDialog.ConfirmCallback;

class RefreshCallback implements ConfirmCallback {
    final ConnectivityClickListener owner;

    RefreshCallback(ConnectivityClickListener connectivityClickListener) {
        this.owner = connectivityClickListener;
    }

    @Override
    public void onCancel() {
        // Closing only hides the confirm dialog; no refresh or retry happens here.
        EventBus.getGame().uiManager.confirmDialog.hide();
    }

    /** The dialog has only this one outcome: its OK button closes it the same way. */
    @Override
    public void onConfirm() {
        onCancel();
    }
}
