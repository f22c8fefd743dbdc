/*
 * Runnable at the end of the phrase sequence that removes the trigger entity carrying that
 * sequence from the engine.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;

class RemoveActorTask implements Runnable {
    final CoalBoss3 boss;
    final Entity bossTrigger;

    RemoveActorTask(CoalBoss3 boss, Entity entity) {
        this.boss = boss;
        this.bossTrigger = entity;
    }

    @Override
    public void run() {
        this.boss.game.engine.removeEntity(this.bossTrigger);
    }
}
