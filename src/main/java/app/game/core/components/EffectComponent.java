package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;
import app.scene.composite.CompositeInstance;
import com.badlogic.gdx.utils.Pool;

/**
 * reset only drops the composite reference.
 */
public class EffectComponent implements ComponentLifecycle, Pool.Poolable {
    public CompositeInstance composite;

    @Override
    public void reset () {
        this.composite = null;
    }
}
