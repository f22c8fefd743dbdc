/*
 * One no-argument, no-result hook, run by calling invoke.
 */
package game.callbacks;

public interface Callback {
    void invoke();
}
