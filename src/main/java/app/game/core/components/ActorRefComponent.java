package app.game.core.components;

import com.badlogic.ashley.core.Component;
import app.effects.lightning.LightningGroup;
import com.badlogic.gdx.utils.Pool;

/**
 * reset only drops the lightning reference.
 */
public class ActorRefComponent implements Component, Pool.Poolable {

    public LightningGroup lightning;

    @Override
    public void reset () {
        this.lightning = null;
    }
}
