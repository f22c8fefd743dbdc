/*
 * Wraps the panel's showConnectionError in a Runnable so the call can be queued for later.
 */
package app.guild.ui;

class RefreshRunnable implements Runnable {

    final GuildPanel screen;

    RefreshRunnable(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showConnectionError();
    }
}
