/*
 * Contract for objects that receive named events, optionally limited to game modes.
 */
package app.core;

public interface EventListener {
    GameMode[] getModes();

    String[] getEvents();
    
    void onEvent(String event, Object data);
}
