/*
 * First action of SmeltingTutorialStep's stage sequence; it refreshes the world before the
 * half-second delay.
 */
package tutorial.steps;

import app.core.EventBus;

class ShowTutorialRunnable implements Runnable {
    final SmeltingTutorialStep owner;

    ShowTutorialRunnable(SmeltingTutorialStep step) {
        owner = step;
    }

    public void run() {
        EventBus.getGame().getScreen().world.refresh();
    }
}
