/*
 * Shows the guild screen's connectivity error; the search callback posts it when a request starts.
 */
package app.guild.event;

class RefreshRunnable implements Runnable {
    final GuildSearchCallback owner;

    RefreshRunnable(GuildSearchCallback guildSearchCallback) {
        this.owner = guildSearchCallback;
    }

    @Override
    public void run() {
        owner.panel.screen.showConnectivityError();
    }
}
