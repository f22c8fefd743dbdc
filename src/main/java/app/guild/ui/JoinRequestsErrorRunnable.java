/*
 * Posted by JoinRequestsCallback.onStart. On the render thread it shows the guild screen's error
 * state and prints a line.
 */
package app.guild.ui;

class JoinRequestsErrorRunnable implements Runnable {

    final JoinRequestsCallback owner;

    JoinRequestsErrorRunnable(JoinRequestsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.screen.getGame().dialogs.guildScreen.showError();

        System.out.println("guild join requests data connectionError");
    }
}
