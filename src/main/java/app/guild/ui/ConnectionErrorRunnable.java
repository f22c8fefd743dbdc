package app.guild.ui;

/**
 * Shows the connectivity error dialog of the guild screen.
 */
class ConnectionErrorRunnable implements Runnable {

    final GuildNetListener parent;

    ConnectionErrorRunnable(GuildNetListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Runs on the render thread after GuildNetListener posts it from onStart.
        this.parent.parent.showConnectivityError();
    }
}
