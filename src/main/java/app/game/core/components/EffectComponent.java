package app.game.core.components;

import com.badlogic.ashley.core.Component;
import app.scene.composite.BlockItem;
import app.scene.composite.CompositeInstance;
import com.badlogic.gdx.utils.Pool;

/**
 * reset only drops the composite reference.
 */
public class EffectComponent implements Component, Pool.Poolable {
    public CompositeInstance composite;

    /** The same instance as composite, under the names its callers use; set with it. */
    public CompositeInstance container, effect;

    /** A free-standing position that scripts move, for entities that carry no composite. */
    public BlockItem position;

    @Override
    public void reset () {
        this.composite = null;
        this.container = this.effect = null;
        this.position = null;
    }
}
