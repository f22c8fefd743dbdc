package app.ui.scripts;

import app.ui.dialog.ConfirmDialog.ConfirmCallback;

class SignInCancelCallback implements ConfirmCallback {
    final PlayButtonListener listener;

    SignInCancelCallback(PlayButtonListener playButtonListener) {
        this.listener = playButtonListener;
    }

    /**
     * Closing the sign-in error dialog triggers no further action.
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
