/*
 * Runnable that hides the free-chest actor; hideChest runs it after the slide-out move ends.
 */
package app.ui.scripts;

class HideChestRunnable implements Runnable {
    final FreeChestScript owner;

    HideChestRunnable(FreeChestScript freeChestScript) {
        this.owner = freeChestScript;
    }

    @Override
    public void run() {
        this.owner.chestActor.setVisible(false);
    }
}
