/*
 * Deferred action that runs when a chest's animation sequence ends and passes the chest image back
 * to its panel to be hidden.
 */
package app.ui.drop;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ChestHideRunnable implements Runnable {
    final LootPanelScript owner;
    final Image item;

    ChestHideRunnable(LootPanelScript lootPanelScript, Image image) {
        this.owner = lootPanelScript;
        this.item = image;
    }

    @Override
    public void run() {
        this.owner.hideChestItem(this.item);
    }
}
