/*
 * Fires 1.5 after the final transformation begins. It shakes the camera, raises the slowed
 * animation from 0.25 to 0.5 speed, and removes the helper entity that carried the action.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.core.EventBus;
import app.render.SpecialEffects;

class CoalSlowTask implements Runnable {
    final CoalBoss2 boss;
    final Entity entity;

    CoalSlowTask(CoalBoss2 boss, Entity entity) {
        this.boss = boss;
        this.entity = entity;
    }

    @Override
    public void run() {
        EventBus.getGame().engine.getSystem(SpecialEffects.class).shake(2f, 1.5f, boss.game.getPlayScreen().getWorld().getCameraPosition());
        boss.animationState.setTimeScale(0.5f);
        boss.game.engine.removeEntity(entity);
    }
}
