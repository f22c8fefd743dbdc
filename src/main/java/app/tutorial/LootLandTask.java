package app.tutorial;

import app.components.LootComponent;

/**
 * Runs when a dropped loot item has landed: the item becomes active, so processEntity starts its
 * timer and launches it to the HUD when the timer runs out.
 */
class LootLandTask implements Runnable {
    final LootSystem lootSystem;
    final LootComponent loot;

    LootLandTask(LootSystem lootSystem, LootComponent loot) {
        this.lootSystem = lootSystem;
        this.loot = loot;
    }

    @Override
    public void run() {
        loot.active = true;
    }
}
