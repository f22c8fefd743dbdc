/*
 * Runs as the final step of a notification's slide-out: it returns the box to the pool, detaches
 * it from the container and lowers the manager's box count.
 */
package game.dialog.manager;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.util.DebugLog;

class NotificationRecycleTask implements Runnable {
    final QuickNotificationManager outer;
    final CompositeActor actor;

    NotificationRecycleTask(QuickNotificationManager quickNotificationManager, CompositeActor actor) {
        outer = quickNotificationManager;
        this.actor = actor;
    }

    @Override
    public void run() {

        outer.recycleBox(actor);
        outer.container.removeActor(actor);
        outer.boxCount--;
        DebugLog.log("hide notification end");
        // The stack restarts at two thirds of the screen height once no boxes remain or the next
        // slot falls below box height plus 50.
        if(outer.nextY < actor.getHeight() + 50 || outer.boxCount == 0) outer.nextY = outer.game.playScreen.getScreenHeight()/3f*2f;
    }
}
