package app.game;

/**
 * Measures play time from its last reset, while it runs: the tutorial's idle time between its
 * steps (GameScreen.idleTimer) and the time spent on a location after a jump
 * (GameScreen.timers).
 */
public class PlayTimer {

    private long startedAt = System.currentTimeMillis();
    private long stoppedAt = -1;

    /** Starts counting again from zero; a running timer keeps running. */
    public void reset() {
        startedAt = System.currentTimeMillis();
        if (stoppedAt >= 0) {
            stoppedAt = startedAt;
        }
    }

    /** Counts on from the time held when it stopped. */
    public void start() {
        if (stoppedAt >= 0) {
            startedAt += System.currentTimeMillis() - stoppedAt;
            stoppedAt = -1;
        }
    }

    /** Holds the time counted so far. */
    public void stop() {
        if (stoppedAt < 0) {
            stoppedAt = System.currentTimeMillis();
        }
    }

    /** Same as reset, under the name the location jumps use. */
    public void resetTiming() {
        reset();
    }

    /** Same as stop, under the name the location jumps use. */
    public void stopTiming() {
        stop();
    }
}
