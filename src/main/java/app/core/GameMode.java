/*
 * Game modes a listener can restrict itself to; the current mode is compared against these.
 */
package app.core;

public enum GameMode {
    GAME,
    MULTIPLAYER
}
