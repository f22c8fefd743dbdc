/*
 * Runs after LootArrivalTask's delay and reads that task's requiredCoins and materials map when it
 * runs.
 */
package game.triggers.action;

import app.core.EventBus;

// Tops up coins and materials so that at least the required amounts are available.
class LootArrivalRunnable implements Runnable {
    final LootArrivalTask owner;

    LootArrivalRunnable(LootArrivalTask task) {
        owner = task;
    }

    public void run() {
        // A null requiredCoins means no coin minimum was given, so coins are left as they are.
        if (owner.requiredCoins != null) {
            long coins = EventBus.getGame().buildingManager.getCoinCounter().getValue();
            // Only the shortfall is added: with 120 required and 80 held, 40 coins are added;
            // holding 150 adds nothing.
            if (coins < owner.requiredCoins) {
                long toAdd = owner.requiredCoins - coins;
                EventBus.getGame().buildingManager.addCoins(toAdd);
            }
        }

        for (String materialName : owner.materials.keySet()) {
            Integer required = owner.materials.get(materialName);
            int current = EventBus.getGame().buildingManager.getCount(materialName);
            // Each material is handled the same way, so its count ends at no less than the
            // required amount and is never reduced.
            if (current < required) {
                int toAdd = required - current;
                EventBus.getGame().buildingManager.addMaterial(materialName, toAdd);
            }
        }
    }
}
