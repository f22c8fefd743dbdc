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
        EventBus.getGame().getScreen().world.hide();
    }
}
