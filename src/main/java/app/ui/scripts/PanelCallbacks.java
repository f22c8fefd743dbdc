/*
 * Chest listener for ChestRewardScript: when the chest opens it lays out the reward items before
 * showing the reward panel, and onReady marks the script busy.
 */
package app.ui.scripts;

import app.effect.ChestActor;

class PanelCallbacks implements ChestActor.ChestListener {
    final ChestRewardScript owner;

    PanelCallbacks(ChestRewardScript chestRewardScript) {
        this.owner = chestRewardScript;
    }

    @Override
    public void onOpened() {
        owner.layoutItems();
        owner.game.ui.rewardPanel.show();
    }

    @Override
    public void onReady() {
        owner.busy = true;
    }
}
