package app.tutorial;

import com.badlogic.ashley.core.Entity;

/**
 * Defers checkResourceLevels for this entity until the task is run.
 */
class DestroyEffectTask implements Runnable {
    final BotSystem botSystem;
    final Entity entity;

    DestroyEffectTask(BotSystem botSystem, Entity entity) {
        this.botSystem = botSystem;
        this.entity = entity;
    }

    @Override
    public void run() {
        botSystem.checkResourceLevels(this.entity);
        // the bot has arrived: at home it charges, at work its action begins
        botSystem.resetToIdle(this.entity);
    }
}
