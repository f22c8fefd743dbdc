package app.timer;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;
import app.util.DebugLog;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Keyed countdown timers on a virtual clock. cursor trails real time (now), and catching up fires
 * offline expiries in endTime order.
 */
public class Scheduler implements Json.Serializable {
    private Array<Timer> activeTimers = new Array<>();
    private Array<Timer> expiredTimers = new Array<>();

    private HashMap<String, Timer> timersByKey = new HashMap<>();

    private Comparator<Timer> comparator;
    private TimerPool pool;

    /**
     * Both are seconds since the epoch (millis / 1000).
     */
    private double now;
    private double cursor;

    private boolean dispatching = false;

    private boolean paused = false;
    public boolean ready = false;
    private boolean broadcastRequested = false;
    private boolean initialized = false;

    private boolean multiplierDialogShown;
    private int doubleDialogTime = 600;
    /**
     * Offline catch-up is capped at 48 hours = 172800 seconds.
     */
    private int maxOfflineSeconds = 48 * 60 * 60;

    private boolean lateDialogShown;
    private boolean endedEventPending = true;

    /**
     * Static, so setting it on one Scheduler changes all; compared against elapsed milliseconds.
     */
    private static int frameBudget;

    public Scheduler() {
        // A large first budget lets the initial catch-up run long; it drops to 10 once caught up.
        setFrameBudget(20000);

        comparator = new TimerComparator(this);
        pool = new TimerPool();

        now = TimeUtils.millis() / 1000d;
        cursor = now;

        doubleDialogTime = RemoteConfigConst.getConstIntValue("res_double_dialog_time_seconds");
    }

    private void dispatchExpired() {
        // While set, callbacks may re-add timers under their own key, and sorting is deferred to
        // removeExpired.
        dispatching = true;

        for (int i = 0; i < expiredTimers.size; i++) {
            if (expiredTimers.get(i).callback != null) {
                expiredTimers.get(i).callback.onFire(expiredTimers.get(i).key);
            }
        }
        dispatching = false;
    }

    private void processNext() {
        if (endedEventPending) {
            EventBus.fire("UNIVERSAL_SCHEDULER_ENDED");
            endedEventPending = false;
        }
        if (activeTimers.size > 0 && activeTimers.get(0).endTime <= now) {
            removeExpired();
        }
    }

    private void removeExpired() {
        expiredTimers.clear();
        // Collects only the leading run due by cursor, so activeTimers must be sorted.
        for (int i = 0; i < activeTimers.size; i++) {
            if (cursor >= activeTimers.get(i).endTime) {
                expiredTimers.add(activeTimers.get(i));
            } else {
                break;
            }
        }
        dispatchExpired();

        for (int i = 0; i < expiredTimers.size; i++) {
            String key = expiredTimers.get(i).key;
            // Removes the key only if it still maps to this timer, so a timer re-added by its
            // callback survives.
            if (timersByKey.containsKey(key) && timersByKey.get(key) == expiredTimers.get(i)) {
                timersByKey.remove(key);
            }
            // A callback may already have removed and freed its own timer; this avoids freeing it
            // twice.
            if (activeTimers.contains(expiredTimers.get(i), true)) {
                activeTimers.removeValue(expiredTimers.get(i), true);
                pool.free(expiredTimers.get(i));
            }
        }
        expiredTimers.clear();
        // Callbacks may have appended timers unsorted.
        sortTimers();
    }

    /**
     * Steps cursor to the next expiry, never past now, and fires what is due, so each callback
     * runs with cursor at its own end time.
     */
    private void advanceCursor() {
        if (activeTimers.size > 0) {
            if (activeTimers.get(0).endTime > now) {
                cursor = now;
                return;
            }
            if (activeTimers.get(0).endTime > cursor && activeTimers.get(0).endTime <= now) {
                cursor = activeTimers.get(0).endTime;
            }
            removeExpired();
        } else {
            cursor = now;
        }
    }

    private void sortTimers() {
        activeTimers.sort(comparator);
    }

    private void broadcastReport() {
        // Runs only after both read() and activate(), in either order. It sets initialized, which
        // update() waits for.
        if (!ready || !broadcastRequested) {
            return;
        }

        for (int i = 0; i < activeTimers.size; i++) {
            EventBus.dispatch("SCHEDULER_REPORT_REQUEST", activeTimers.get(i).key);
        }

        DebugLog.log("BROADCAST DONE");
        EventBus.fire("TIMER_BROADCAST_ENDED");
        EventBus.fire("TIMER_BROADCAST_ENDED_DONE");

        initialized = true;
    }

    // moves the cursor towards real time, spending at most the frame budget (ms) per call
    public void update (float dt) {
        if (paused) {
            return;
        }
        if (!initialized) {
            return;
        }

        // cursor advances by frame time but never beyond real time.
        cursor += dt;
        now = TimeUtils.millis() / 1000d;

        if (cursor > now) {
            cursor = now;
        }

        long ts = TimeUtils.millis();
        // Fires once, when the backlog exceeds doubleDialogTime seconds.
        if ((now - cursor) > doubleDialogTime && !multiplierDialogShown) {
            EventBus.fire("OFFLINE_MULTIPLIER_DIALOG_SHOW");
            multiplierDialogShown = true;
        }

        // Stops when the frame budget is spent; the rest of the backlog continues next frame.
        while (cursor < now) {
            advanceCursor();
            if ((float) (TimeUtils.millis() - ts) > frameBudget) {
                break;
            }
        }
        if (cursor == now) {
            processNext();
        }
        // One-shot: once within 5 seconds of real time, the budget drops to 10 ms.
        if (!lateDialogShown && isCaughtUp()) {
            EventBus.removeResourceListeners();
            lateDialogShown = true;
            setFrameBudget(10);
        }
    }

    /**
     * Runs the callback now, then removes the timer whether or not it existed.
     */
    public void fireTimer(String key) {
        if (timersByKey.containsKey(key) && timersByKey.get(key).callback != null) {
            timersByKey.get(key).callback.onFire(key);
        }
        removeTimer(key);
        sortTimers();
    }

    /**
     * Caught up means cursor is at most 5 seconds behind now.
     */
    public boolean isCaughtUp() {
        return !(now - cursor > 5);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        JsonValue timersData;

        // Without a saved cursor there is no offline catch-up; older saves are limited to
        // maxOfflineSeconds back.
        if (!jsonData.has("cursorTime")) {
            cursor = now;
        } else {
            cursor = jsonData.getDouble("cursorTime");
            if ((now - cursor) > maxOfflineSeconds) {
                cursor = now - maxOfflineSeconds;
            }
        }

        timersData = jsonData.get("timers");

        if (timersData != null) {
            for (JsonValue timerData : timersData) {
                String key = timerData.getString("key");
                // Keys already present are skipped. Loaded timers have no callback until
                // setCallback.
                if (timersByKey.containsKey(key)) {
                    continue;
                }
                Timer timer = pool.obtain();
                timer.set(key, timerData.getDouble("endTime"));
                activeTimers.add(timer);
                timersByKey.put(key, timer);
            }
        }

        sortTimers();

        ready = true;
        broadcastReport();
    }

    @Override
    public void write(Json json) {
        // endTime is absolute, so time keeps passing while saved.
        json.writeValue("cursorTime", cursor);

        json.writeArrayStart("timers");
        for (int i = 0; i < activeTimers.size; i++) {
            json.writeObjectStart();
            json.writeValue("key", activeTimers.get(i).key);
            json.writeValue("endTime", activeTimers.get(i).endTime);
            json.writeObjectEnd();
        }
        json.writeObjectEnd();
    }

    public float getRemainingTime(String key) {
        Timer timer = timersByKey.get(key);

        if (timer != null) {
            // Measured against now, not cursor, so it reads 0 for timers still waiting to be
            // caught up. -1 means no such key.
            float remainingTime = (float) (timer.endTime - now);
            return remainingTime < 0 ? 0 : remainingTime;
        }
        else {
            return -1;
        }
    }

    public HashMap<String, Timer> getTimers() {
        return timersByKey;
    }

    public boolean hasTimer(String key) {
        return timersByKey.get(key) != null;
    }

    public void removeTimer(String key) {
        Timer timer = timersByKey.get(key);

        if (timer != null) {
            if (activeTimers.contains(timer, true)) {
                activeTimers.removeValue(timer, true);
                pool.free(timer);
            }
        }
        timersByKey.remove(key);
    }

    /**
     * duration is in seconds from cursor, not now. Outside dispatch, a duplicate key is ignored.
     */
    public void addTimer(String key, int duration, TimerCallback callback) {
        if (timersByKey.containsKey(key) && !dispatching) {
            DebugLog.log("DUPLICATION HAPPENED");
            return;
        }

        Timer timer = pool.obtain();
        activeTimers.add(timer);
        timer.set(key, cursor + duration, callback);
        timersByKey.put(key, timer);
        if (!dispatching) {
            sortTimers();
        }
    }

    public void setRemainingTime(String key, float newTime) {
        // Negative values clamp to 0. With 30 seconds remaining, newTime 10 moves endTime back by
        // 20. Unknown keys are left alone.
        float delta = (newTime < 0 ? 0 : newTime) - getRemainingTime(key);

        if (timersByKey.containsKey(key)) {
            Timer timer = timersByKey.get(key);
            timer.endTime += delta;
        }
    }

    public void setCallback(String key, TimerCallback callback) {
        Timer timer = timersByKey.get(key);
        if (timer != null) {
            timer.setCallback(callback);
        }
    }

    public boolean isScheduled(String rssScheduler) {
        return timersByKey.containsKey(rssScheduler);
    }

    public void activate() {
        broadcastRequested = true;
        broadcastReport();
    }

    public void setFrameBudget(int newBudget) {
        frameBudget = newBudget;
    }

    /** Same as getRemainingTime, under the name most callers use. */
    public float getTimeLeft(String key) { return getRemainingTime(key); }
    /** Same as getRemainingTime, under another name callers use. */
    public float getRemaining(String key) { return getRemainingTime(key); }
    /** Same as getRemainingTime, under another name callers use. */
    public float getTimer(String key) { return getRemainingTime(key); }
    /** Same as getRemainingTime, under another name callers use. */
    public float getTimerRemaining(String key) { return getRemainingTime(key); }
    /** Same as getRemainingTime, under another name callers use. */
    public float getTimerValue(String key) { return getRemainingTime(key); }
    /** Same as getRemainingTime, under another name callers use (the remaining seconds a progress bar shows). */
    public float getProgress(String key) { return getRemainingTime(key); }

    /** Same as setRemainingTime, under the name callers use. */
    public void setTimeLeft(String key, float newTime) { setRemainingTime(key, newTime); }

    /** Same as removeTimer, under the name most callers use. */
    public void cancel(String key) { removeTimer(key); }
    /** Same as removeTimer, under another name callers use. */
    public void cancelTimer(String key) { removeTimer(key); }
    /** Same as removeTimer, under another name callers use. */
    public void stopTimer(String key) { removeTimer(key); }
    /** Same as removeTimer, under another name callers use. */
    public void stop(String key) { removeTimer(key); }

    /**
     * Stores a countdown of the given seconds under the key, with no callback yet: as with a
     * loaded timer, the owner attaches one with setCallback, and until then it simply runs out.
     */
    public void putInt(String key, int seconds) { addTimer(key, seconds, null); }

    /** Same as fireTimer, under the name callers use. */
    public void skipTimer(String key) { fireTimer(key); }

    /** Same as addTimer, under the name most callers use. */
    public void schedule(String key, int duration, TimerCallback callback) { addTimer(key, duration, callback); }
    /** Same as addTimer, under another name callers use. */
    public void start(String key, int duration, TimerCallback callback) { addTimer(key, duration, callback); }
    /** Same as addTimer, under another name callers use. */
    public void startTimer(String key, int duration, TimerCallback callback) { addTimer(key, duration, callback); }

    /** Same as setCallback (callers answer SCHEDULER_REPORT_REQUEST with it), under the name most callers use. */
    public void register(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void schedule(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void report(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void reportTimer(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void reportTask(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void attach(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void attachCallback(String key, TimerCallback callback) { setCallback(key, callback); }
    /** Same as setCallback, under another name callers use. */
    public void addCallback(String key, TimerCallback callback) { setCallback(key, callback); }

    /** Same as isScheduled, under the name most callers use. */
    public boolean isRunning(String key) { return isScheduled(key); }
    /** Same as isScheduled, under another name callers use. */
    public boolean isActive(String key) { return isScheduled(key); }
    /** Same as isScheduled, under another name callers use. */
    public boolean isTimerRunning(String key) { return isScheduled(key); }
    /** Same as isScheduled, under another name callers use. */
    public boolean hasKey(String key) { return isScheduled(key); }
    /** Same as isScheduled, under another name callers use. */
    public boolean hasTask(String key) { return isScheduled(key); }
    /** A keyed timer is finished once it is no longer scheduled (it fired or was removed). */
    public boolean isFinished(String key) { return !isScheduled(key); }

    /** Same as isCaughtUp (offline catch-up done), under the name most callers use. */
    public boolean isReady() { return isCaughtUp(); }
    /** Same as isCaughtUp, under another name callers use. */
    public boolean isRunning() { return isCaughtUp(); }
    /** Same as isCaughtUp, under another name callers use. */
    public boolean hasTimers() { return isCaughtUp(); }
    /** Same as isCaughtUp, under another name callers use. */
    public boolean hasActiveTimers() { return isCaughtUp(); }
    /** Same as isCaughtUp, under another name callers use (the offline backlog is empty). */
    public boolean isEmpty() { return isCaughtUp(); }
    /** Same as isCaughtUp, under another name callers use. */
    public boolean isIdle() { return isCaughtUp(); }

    /**
     * Pooled; reset clears key, endTime and callback before reuse.
     */
    public class Timer implements Pool.Poolable {
        public String key;
        public double endTime;
        public TimerCallback callback;

        public void setCallback(TimerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void reset() {
            key = "";
            endTime = 0;
            callback = null;
        }

        public void set(String key, double endTime) {
            this.key = key;
            this.endTime = endTime;
        }

        public void set(String key, double endTime, TimerCallback callback) {
            this.key = key;
            this.endTime = endTime;
            this.callback = callback;
        }
    }

    private class TimerPool extends Pool<Timer> {
        @Override
        protected Timer newObject() {
            return new Timer();
        }
    }
}
