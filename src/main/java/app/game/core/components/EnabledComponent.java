package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;

/**
 * New instances start enabled.
 */
public class EnabledComponent implements ComponentLifecycle {
    public boolean enabled = true;
}
