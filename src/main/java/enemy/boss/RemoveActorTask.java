package enemy.boss;

import d.b.a.a.f_2;

class RemoveActorTask implements Runnable {
    final CoalBoss3 boss;
    final f_2 bossTrigger;

    RemoveActorTask(CoalBoss3 boss, f_2 entity) {
        this.boss = boss;
        this.bossTrigger = entity;
    }

    @Override
    public void run() {
        // The entity only carried the phrase sequence, so it is dropped once the last phrase
        // shows.
        this.boss.game.engine.removeEntity(this.bossTrigger);
    }
}
