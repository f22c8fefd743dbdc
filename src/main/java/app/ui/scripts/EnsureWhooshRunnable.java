/*
 * Plays the short whoosh sound, first creating the game's sound manager if it is still null so the
 * playSound call has a target.
 */
package app.ui.scripts;

class EnsureWhooshRunnable implements Runnable {
    final FreeChestScript owner;

    EnsureWhooshRunnable(FreeChestScript freeChestScript) {
        this.owner = freeChestScript;
    }

    @Override
    public void run() {
        if (this.owner.game.soundManager == null) {
            this.owner.game.initSoundManager();
        }
        this.owner.game.soundManager.playSound("whoosh_short");
    }
}
