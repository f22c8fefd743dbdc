/*
 * Pools nine-patches cut from one atlas region using the region's "split" values, scaled once at
 * creation by scale in both axes. Because reset is empty, each patch keeps its colour and scale
 * between uses.
 */
package app.scene.composite;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class SpritePool extends Pool<NinePatch> {
    private final TextureAtlas.AtlasRegion region;
    private final float scale;

    public SpritePool(TextureAtlas.AtlasRegion region, int initialCapacity, int maxCapacity, float scale) {
        super(initialCapacity, maxCapacity);
        this.region = region;
        this.scale = scale;
    }

    @Override
    protected PooledSprite newObject() {
        // The region must carry a "split" value with at least four ints, passed as left, right,
        // top and bottom in the NinePatch constructor's order.
        return new PooledSprite(region, region.findValue("split")[0], region.findValue("split")[1], region.findValue("split")[2], region.findValue("split")[3]);
    }

    @Override
    public NinePatch obtain() {
        return super.obtain();
    }
    public class PooledSprite extends NinePatch implements Pool.Poolable {
        public PooledSprite(TextureRegion region, int idx, int idy, int width, int height) {
            super(region, idx, idy, width, height);
            // Reads the enclosing pool's scale, which is why this is an inner class.
            this.scale(scale, scale);
        }

        @Override
        public void reset() {
        }
    }
}
