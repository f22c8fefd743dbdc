/*
 * Runnable run as the last step of a notification box's show sequence; it passes its box to the
 * manager's hideNotification to start the slide-out.
 */
package game.dialog.manager;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class HideNotificationTask implements Runnable {
    final QuickNotificationManager outer;
    final CompositeActor actor;

    HideNotificationTask(QuickNotificationManager quickNotificationManager, CompositeActor actor) {
        outer = quickNotificationManager;
        this.actor = actor;
    }

    @Override
    public void run() {
        outer.hideNotification(actor);
    }
}
