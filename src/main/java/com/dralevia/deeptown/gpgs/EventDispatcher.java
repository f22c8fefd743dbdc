package com.dralevia.deeptown.gpgs;

/**
 * Hands an event with its data to the game; GpgsManager's sign-in tasks dispatch through it.
 */
public interface EventDispatcher {
    void dispatch(String event, Object data);
}
