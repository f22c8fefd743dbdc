package app.game.core.components;

import com.badlogic.ashley.core.Component;
import app.effects.lightning.LightningGroup;
import com.badlogic.gdx.utils.Pool;

/**
 * reset only drops the lightning reference.
 */
public class ActorRefComponent implements Component, Pool.Poolable {

    public LightningGroup lightning;

    /** The same group as lightning, under the name some callers use; set with it. */
    public LightningGroup actor;

    @Override
    public void reset () {
        this.lightning = null;
        this.actor = null;
    }
}
