/*
 * Last step of the miniboss phrase sequence; removes the temporary entity that carried the delay
 * and phrase actions.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;

class MinibossEndTask implements Runnable {
    final GoldMiniboss boss;
    final Entity entity;

    MinibossEndTask(GoldMiniboss boss, Entity entity) {
        this.boss = boss;
        this.entity = entity;
    }

    @Override
    public void run() {
        boss.game.engine.removeEntity(entity);
    }
}
