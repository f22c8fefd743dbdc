/*
 * Pools Spine skeletons built from one SkeletonData, keeping at most maxCapacity free. reset does
 * nothing, so a reused skeleton keeps its last pose, position and colour until the caller sets
 * them.
 */
package app.scene.composite;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class SkeletonPool extends Pool<Skeleton> {
    private final SkeletonData skeletonData;

    public SkeletonPool(SkeletonData skeletonData, int initialCapacity, int maxCapacity) {
        super(initialCapacity, maxCapacity);
        this.skeletonData = skeletonData;
    }

    @Override
    protected PooledSkeleton newObject() {
        return new PooledSkeleton(skeletonData);
    }

    public class PooledSkeleton extends Skeleton implements Pool.Poolable {
        public PooledSkeleton(SkeletonData data) {
            super(data);
        }

        @Override
        public void reset() {
        }
    }
}
