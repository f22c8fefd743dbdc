/*
 * Runnable that removes the stored entity from the loot system's engine when run, so the removal
 * happens when the task runs and not when it is created.
 */
package app.tutorial;

import com.badlogic.ashley.core.Entity;

class EngineRemoveTask implements Runnable {
    final LootSystem lootSystem;
    final Entity entity;

    EngineRemoveTask(LootSystem lootSystem, Entity entity) {
        this.lootSystem = lootSystem;
        this.entity = entity;
    }

    @Override
    public void run() {
        this.lootSystem.getEngine().removeEntity(this.entity);
    }
}
