/*
 * Posted by JoinRequestsCallback.onError. It only prints a line to standard output and changes no
 * UI state.
 */
package app.guild.ui;

class JoinRequestsEmptyRunnable implements Runnable {

    final JoinRequestsCallback owner;

    JoinRequestsEmptyRunnable(JoinRequestsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        System.out.println("guild join requests data nnnoookkkk");
    }
}
