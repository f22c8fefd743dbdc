/*
 * Deferred half of GrantItemAction: when run, it adds the owner's count of its named material
 * through the building manager.
 */
package game.triggers.action;

import app.core.EventBus;

class ItemGrantRunnable implements Runnable {
    final GrantItemAction owner;

    ItemGrantRunnable(GrantItemAction action) {
        owner = action;
    }

    public void run() {
        EventBus.getGame().buildingManager.addMaterialAmount(owner.itemName, owner.count);
    }
}
