/*
 * Plays the "chest_item_appear" sound through the owner's game sound manager each time it runs.
 */
package app.ui.scripts;

class ChestItemSoundRunnable implements Runnable {
    final ChestRewardScript owner;

    ChestItemSoundRunnable(ChestRewardScript chestRewardScript) {
        owner = chestRewardScript;
    }

    @Override
    public void run() {
        owner.game.soundManager.playSound("chest_item_appear");
    }
}
