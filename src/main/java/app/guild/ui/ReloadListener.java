/*
 * Confirm callback for a popup. On confirm it hides the guild panel first and then the guild
 * screen behind it.
 */
package app.guild.ui;

import app.ui.dialog.ConfirmPopup;

class ReloadListener implements ConfirmPopup.ConfirmCallback {

    final GuildPanel screen;

    ReloadListener(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onConfirm() {
        screen.hide();
        screen.getGame().dialogs.guildScreen.hide();
    }
}
