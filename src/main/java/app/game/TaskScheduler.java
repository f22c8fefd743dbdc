package app.game;

import app.timer.Scheduler;

/**
 * Runs tasks after a delay and hands out the player's timer queue. A delayed task runs on the
 * game's engine, so it waits while the engine waits; the queue's keyed timers are saved with the
 * player's progress and survive a restart.
 */
public class TaskScheduler {

    private final GameScreen game;

    public TaskScheduler(GameScreen game) {
        this.game = game;
    }

    /** Runs the task once, delay seconds from now. */
    public void schedule(float delay, Runnable task) {
        game.effects.runAfterDelay(delay, task);
    }

    /** The player's saved timers, keyed by name. */
    public Scheduler getQueue() {
        return game.player.getUniversalScheduler();
    }
}
