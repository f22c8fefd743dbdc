/*
 * Posted by the search callback on error: it logs the failure to standard output and shows the
 * guild screen's connectivity error.
 */
package app.guild.event;

class StatusNokRunnable implements Runnable {
    final GuildSearchCallback owner;

    StatusNokRunnable(GuildSearchCallback guildSearchCallback) {
        this.owner = guildSearchCallback;
    }

    @Override
    public void run() {
        System.out.println("status nok my data");
        owner.panel.screen.showConnectivityError();
    }
}
