/*
 * Timer task that, when its scheduled time comes, calls the owning free chest script's hideChest.
 */
package app.ui.scripts;

import com.badlogic.gdx.utils.Timer;

class RefreshTask extends Timer.Task {
    final FreeChestScript owner;

    RefreshTask(FreeChestScript freeChestScript) {
        this.owner = freeChestScript;
    }

    @Override
    public void run() {
        this.owner.hideChest();
    }
}
