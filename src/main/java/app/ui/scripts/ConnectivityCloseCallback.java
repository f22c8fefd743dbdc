package app.ui.scripts;

import app.logic.dialogs.ConfirmDialog.ConfirmCallback;

class ConnectivityCloseCallback implements ConfirmCallback {
    final PlayButtonListener listener;

    ConnectivityCloseCallback(PlayButtonListener playButtonListener) {
        this.listener = playButtonListener;
    }

    /**
     * Closing the connectivity error dialog triggers no further action.
     */
    @Override
    public void onClose() {
    }
}
