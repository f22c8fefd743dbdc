package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;
import com.badlogic.gdx.math.A;

/**
 * The vector field starts null, and nothing here resets it.
 */
public class VectorComponent implements ComponentLifecycle {
    public A vector;
}
