/*
 * Called with a timer's key when that timer fires.
 */
package app.timer;

public interface TimerCallback {
    void onFire(String key);
}
