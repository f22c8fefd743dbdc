/*
 * Runs when CoalBoss2's 3.8 transition delay ends. It shakes the camera, removes the entity that
 * carried the action, and then calls spawnFinalPhase so that act starts healing.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.core.EventBus;
import app.render.SpecialEffects;

class CoalFinishTask implements Runnable {
    final CoalBoss2 boss;
    final Entity entity;

    CoalFinishTask(CoalBoss2 boss, Entity entity) {
        this.boss = boss;
        this.entity = entity;
    }

    @Override
    public void run() {
        EventBus.getGame().engine.getSystem(SpecialEffects.class).shake(2f, 2.5f, boss.game.getPlayScreen().getWorld().getCameraPosition());
        boss.game.engine.removeEntity(entity);
        boss.spawnFinalPhase();
    }
}
