/*
 * Runnable that hides the guild screen's update tab when run, reached through the chat listener's
 * panel.
 */
package app.guild.event;

class HideOverlayRunnable implements Runnable {
    final GuildChatListener owner;

    HideOverlayRunnable(GuildChatListener guildChatListener) {
        this.owner = guildChatListener;
    }

    @Override
    public void run() {
        owner.panel.guildScreen.updateTab.hide();
    }
}
