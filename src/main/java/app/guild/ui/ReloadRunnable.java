/*
 * Posted by MembersCallback.onStart. On the render thread it puts the guild screen into its error
 * state.
 */
package app.guild.ui;

class ReloadRunnable implements Runnable {

    final MembersCallback owner;

    ReloadRunnable(MembersCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.screen.getGame().dialogs.guildScreen.showError();
    }
}
