/*
 * Runnable scheduled 1.8 s into the transformation. It shakes the screen through SpecialEffects at
 * the progress position, removes the trigger entity that ran it, and starts the boss's
 * regeneration.
 */
package enemy.boss;

import app.core.EventBus;
import app.render.SpecialEffects;
import com.badlogic.ashley.core.Entity;

class FinishTransformTask implements Runnable {
    final CoalBoss3 boss;
    final Entity bossTrigger;

    FinishTransformTask(CoalBoss3 boss, Entity entity) {
        this.boss = boss;
        this.bossTrigger = entity;
    }

    @Override
    public void run() {
        EventBus.getGame().engine.getSystem(SpecialEffects.class).shake(2.0f, 2.5f, this.boss.game.getController().getProgress().getPosition());
        this.boss.game.engine.removeEntity(this.bossTrigger);
        this.boss.enableHeal();
    }
}
