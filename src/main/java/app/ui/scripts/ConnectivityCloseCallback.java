package app.ui.scripts;

import app.ui.dialog.ConfirmDialog.ConfirmCallback;

class ConnectivityCloseCallback implements ConfirmCallback {
    final PlayButtonListener listener;

    ConnectivityCloseCallback(PlayButtonListener playButtonListener) {
        this.listener = playButtonListener;
    }

    /**
     * Closing the connectivity error dialog triggers no further action.
     */
    @Override
    public void onCancel() {
    }

    /** The dialog has only this one outcome: its OK button closes it the same way. */
    @Override
    public void onConfirm() {
        onCancel();
    }
}
