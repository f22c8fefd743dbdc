package app.scene.composite;

import com.badlogic.gdx.graphics.g2d.g_2;
import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.g2d.v;
import com.badlogic.gdx.utils.G;

/**
 * Pools sprites cut from one region, each scaled by the same factor when created.
 */
public class SpritePool extends G<g_2> {
    private final u.a_2 region;
    private final float scale;

    public SpritePool(u.a_2 region, int initialCapacity, int maxCapacity, float scale) {
        super(initialCapacity, maxCapacity);
        this.region = region;
        this.scale = scale;
    }

    @Override
    protected PooledSprite newObject() {
        // Every sprite is created from the same region values, so pooled sprites are
        // interchangeable.
        return new PooledSprite(region, region.q[0], region.q[1], region.q[2], region.q[3]);
    }

    @Override
    public g_2 obtain() {
        return super.obtain();
    }
    public class PooledSprite extends g_2 implements G.a_2 {
        public PooledSprite(v region, int idx, int idy, int width, int height) {
            super(region, idx, idy, width, height);
            this.a(scale, scale);
        }

        /**
         * Nothing is reset, so a sprite comes back from the pool with its last user's tint,
         * position and size.
         */
        @Override
        public void reset() {
        }
    }
}
