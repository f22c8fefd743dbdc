package app.game.core.components;

import com.badlogic.ashley.core.Component;
import app.scene.composite.CompositeInstance;
import com.badlogic.gdx.utils.Pool;

/**
 * reset only drops the composite reference.
 */
public class EffectComponent implements Component, Pool.Poolable {
    public CompositeInstance composite;

    @Override
    public void reset () {
        this.composite = null;
    }
}
