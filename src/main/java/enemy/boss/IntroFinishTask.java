/*
 * Runs at the end of the boss intro delay: shakes the camera through game.shaker and removes the
 * entity that carried the delayed action.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;

class IntroFinishTask implements Runnable {
    final BossBase boss;
    final Entity entity;

    IntroFinishTask(BossBase boss, Entity entity) {
        this.boss = boss;
        this.entity = entity;
    }

    @Override
    public void run() {
        boss.game.shaker.shake(1.6f, 2f, boss.game.getPlayScreen().getWorld().getCameraPosition());
        boss.game.engine.removeEntity(entity);
    }
}
