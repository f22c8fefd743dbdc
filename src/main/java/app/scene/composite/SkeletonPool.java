package app.scene.composite;

import com.badlogic.gdx.utils.G;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Pools skeletons built from one SkeletonData.
 */
public class SkeletonPool extends G<Skeleton> {
    private final SkeletonData skeletonData;

    public SkeletonPool(SkeletonData skeletonData, int initialCapacity, int maxCapacity) {
        super(initialCapacity, maxCapacity);
        this.skeletonData = skeletonData;
    }

    @Override
    protected PooledSkeleton newObject() {
        return new PooledSkeleton(skeletonData);
    }

    public class PooledSkeleton extends Skeleton implements G.a_2 {
        public PooledSkeleton(SkeletonData data) {
            super(data);
        }

        /**
         * Nothing is reset, so callers must set pose, position and colour each time a skeleton is
         * reused.
         */
        @Override
        public void reset() {
        }
    }
}
