/*
 * A libgdx Pool of LightningGroup that creates each new group already spawned with the boltCount
 * and segmentCount given to the constructor.
 */
package app.effects.lightning;

import com.badlogic.gdx.utils.Pool;

public class LightningPool extends Pool<LightningGroup> {
    int boltCount;
    int segmentCount;

    public LightningPool(int boltCount, int segmentCount) {
        this.boltCount = boltCount;
        this.segmentCount = segmentCount;
    }

    @Override
    protected LightningGroup newObject() {
        LightningGroup t = new LightningGroup();
        t.spawn(boltCount, segmentCount);
        return t;
    }
}
