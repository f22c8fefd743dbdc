/*
 * Timer task that updates chest visibility; if that throws any Exception, it asks the owner to
 * schedule another retry instead.
 */
package app.ui.scripts;

import com.badlogic.gdx.utils.Timer;

class RetryTask extends Timer.Task {
    final FreeChestScript owner;

    RetryTask(FreeChestScript freeChestScript) {
        this.owner = freeChestScript;
    }

    @Override
    public void run() {
        try {
            this.owner.updateChestVisibility();
        } catch (Exception e) {
            this.owner.scheduleRetry();
        }
    }
}
