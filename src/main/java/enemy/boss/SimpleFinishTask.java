/*
 * Runs when SimpleCoalBoss's 1.8 transition delay ends. It shakes the camera, removes the helper
 * entity, and sets restoring so that act heals the boss back to max.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.core.EventBus;
import app.render.SpecialEffects;

class SimpleFinishTask implements Runnable {
    final SimpleCoalBoss boss;
    final Entity entity;

    SimpleFinishTask(SimpleCoalBoss boss, Entity entity) {
        this.boss = boss;
        this.entity = entity;
    }

    @Override
    public void run() {
        EventBus.getGame().engine.getSystem(SpecialEffects.class).shake(2f, 2.5f, boss.game.getPlayScreen().getWorld().getCameraPosition());
        boss.game.engine.removeEntity(entity);
        boss.setRestoring();
    }
}
