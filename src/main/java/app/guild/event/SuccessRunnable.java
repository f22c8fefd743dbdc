/*
 * Shows the leaderboard screen's connectivity error; EventCallback posts it when a request starts.
 */
package app.guild.event;

class SuccessRunnable implements Runnable {
    final EventCallback owner;

    SuccessRunnable(EventCallback v) {
        owner = v;
    }

    @Override
    public void run() {
        owner.owner.screen.showConnectivityError();
    }
}
