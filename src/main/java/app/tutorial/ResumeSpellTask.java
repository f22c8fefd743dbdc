/*
 * Timer task that resumes the play screen's spells, reading the controller's game each time it
 * fires.
 */
package app.tutorial;

import com.badlogic.gdx.utils.Timer;

class ResumeSpellTask extends Timer.Task {
    final TutorialController owner;

    ResumeSpellTask(TutorialController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().spells.resume();
    }
}
