/*
 * Timer task scheduled by DelayedStepAction; it keeps its owner but only refreshes the world when
 * it runs.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.Timer;

import app.core.EventBus;

class DelayedStepTask extends Timer.Task {
    final DelayedStepAction owner;

    DelayedStepTask(DelayedStepAction action) {
        owner = action;
    }

    public void run() {
        EventBus.getGame().getScreen().world.refresh();
    }
}
