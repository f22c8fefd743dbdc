/*
 * Runs on the render thread for the creation request's start callback. It switches the tab
 * navigator to its first tab, shows the connectivity error and logs the event.
 */
package app.guild.event;

import app.util.DebugLog;

class CreateGuildConnectionErrorRunnable implements Runnable {
    final GuildCallbackAdapter owner;

    CreateGuildConnectionErrorRunnable(GuildCallbackAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // on connection error
        owner.owner.screen.tabNavigator.select(0);
        owner.owner.screen.showConnectivityError();
        DebugLog.log("createGuildListener connection error");
    }
}
