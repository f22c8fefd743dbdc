/*
 * Runnable that, when run, sets the stored LootComponent's active flag to true.
 */
package app.tutorial;

import app.components.LootComponent;

class FlagSetTask implements Runnable {
    final LootSystem lootSystem;
    final LootComponent region;

    FlagSetTask(LootSystem lootSystem, LootComponent region) {
        this.lootSystem = lootSystem;
        this.region = region;
    }

    @Override
    public void run() {
        region.active = true;
    }
}
