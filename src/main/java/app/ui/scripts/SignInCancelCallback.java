package app.ui.scripts;

import app.logic.dialogs.ConfirmDialog.ConfirmCallback;

class SignInCancelCallback implements ConfirmCallback {
    final PlayButtonListener listener;

    SignInCancelCallback(PlayButtonListener playButtonListener) {
        this.listener = playButtonListener;
    }

    /**
     * Closing the sign-in error dialog triggers no further action.
     */
    @Override
    public void onClose() {
    }
}
