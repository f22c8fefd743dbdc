/*
 * Plays the short whoosh sound only when both the game and its sound manager exist; otherwise it
 * does nothing and creates neither.
 */
package app.ui.scripts;

class PlayWhooshRunnable implements Runnable {
    final FreeChestScript owner;

    PlayWhooshRunnable(FreeChestScript freeChestScript) {
        this.owner = freeChestScript;
    }

    @Override
    public void run() {
        if (this.owner.game != null && this.owner.game.soundManager != null) {
            this.owner.game.soundManager.playSound("whoosh_short");
        }
    }
}
