package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;

/**
 * Not poolable; a new instance starts at zero.
 */
public class PointComponent implements ComponentLifecycle {
    public float x = 0;
    public float y = 0;
}
