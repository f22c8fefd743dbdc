package app.tutorial;

import app.game.core.components.RegionComponent;

/**
 * Enables the region only when run, not when the task is created.
 */
class FlagSetTask implements Runnable {
    final LootSystem lootSystem;
    final RegionComponent region;

    FlagSetTask(LootSystem lootSystem, RegionComponent region) {
        this.lootSystem = lootSystem;
        this.region = region;
    }

    @Override
    public void run() {
        region.enabled = true;
    }
}
