/*
 * Runnable whose only effect is resuming the play screen's spells through the owner's game.
 */
package app.tutorial;

class ResumeEffectsTask implements Runnable {
    final TutorialController owner;

    ResumeEffectsTask(TutorialController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().spells.resume();
    }
}
