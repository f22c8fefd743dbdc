/*
 * Sets the owner's level label to the current level plus one; the int sum runs before joining "",
 * so level 4 shows "5".
 */
package app.ui.scripts;

import app.core.EventBus;

class DelayedLevelTextRunnable implements Runnable {
    final LevelNameScript owner;

    DelayedLevelTextRunnable(LevelNameScript levelNameScript) {
        this.owner = levelNameScript;
    }

    @Override
    public void run() {
        this.owner.levelLabel.setText(EventBus.getGame().progress.getCurrentLevel() + 1 + "");
    }
}
