package app.ui.scripts;

import app.core.EventBus;
import app.logic.dialogs.ConfirmDialog.ConfirmCallback;

class RefreshCallback implements ConfirmCallback {
    final ConnectivityClickListener owner;

    RefreshCallback(ConnectivityClickListener connectivityClickListener) {
        this.owner = connectivityClickListener;
    }

    @Override
    public void onClose() {
        // Closing only hides the confirm dialog; no refresh or retry happens here.
        EventBus.getGame().uiManager.confirmDialog.hide();
    }
}
