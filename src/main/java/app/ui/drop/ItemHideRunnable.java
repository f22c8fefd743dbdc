/*
 * Deferred action run at the end of a loot icon's animation that asks the panel to hide the icon
 * in its slot.
 */
package app.ui.drop;

class ItemHideRunnable implements Runnable {
    final LootPanelScript owner;
    final int index;

    ItemHideRunnable(LootPanelScript lootPanelScript, int index) {
        this.owner = lootPanelScript;
        this.index = index;
    }

    @Override
    public void run() {
        this.owner.hideItem(this.index);
    }
}
