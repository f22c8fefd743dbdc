/*
 * Fires the owning action's notification. It reads the name when it runs, not when it is
 * scheduled.
 */
package game.triggers.action;

import app.core.EventBus;

class DelayedNotificationTask implements Runnable {
    final DelayedNotificationAction outer;

    DelayedNotificationTask(DelayedNotificationAction action) {
        this.outer = action;
    }

    @Override
    public void run() {
        EventBus.fire(outer.notificationName);
    }
}
