package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;

/**
 * Not poolable; a new instance starts with zero offset.
 */
public class Offset implements ComponentLifecycle {
    public float x = 0;
    public float y = 0;
}
