package tutorial.steps;

import app.core.EventBus;

class HideTutorialRunnable implements Runnable {
    final SmeltingTutorialStep owner;

    HideTutorialRunnable(SmeltingTutorialStep step) {
        owner = step;
    }

    /**
     * Used by SmeltingTutorialStep.execute, after ShowTutorialRunnable.
     */
    public void run() {
        // A smelter built within the delay has finished the step, which let the shaft go on already.
        if (owner.finished) {
            return;
        }
        EventBus.getGame().getScreen().world.hide();
    }
}
