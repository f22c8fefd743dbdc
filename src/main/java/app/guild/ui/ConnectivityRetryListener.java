package app.guild.ui;

import app.ui.dialog.ConfirmPopup;

/**
 * Closes the guild screen when the connectivity error dialog is confirmed.
 */
class ConnectivityRetryListener implements ConfirmPopup.ConfirmCallback {

    final GuildScreen owner;

    ConnectivityRetryListener(GuildScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Confirming the connectivity dialog closes the whole guild screen.
        this.owner.hide();
    }
}
