/*
 * Run when a request fails: prints a status line, then shows the leaderboard screen's connectivity
 * error.
 */
package app.guild.event;

class ErrorRunnable implements Runnable {
    final EventCallback owner;

    ErrorRunnable(EventCallback v) {
        owner = v;
    }

    @Override
    public void run() {
        System.out.println("status nok my data");
        owner.owner.screen.showConnectivityError();
    }
}
