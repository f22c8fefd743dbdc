package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;
import app.effects.lightning.LightningGroup;
import com.badlogic.gdx.utils.Pool;

/**
 * reset only drops the lightning reference.
 */
public class ActorRefComponent implements ComponentLifecycle, Pool.Poolable {

    public LightningGroup lightning;

    @Override
    public void reset () {
        this.lightning = null;
    }
}
