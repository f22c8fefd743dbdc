package app.util;

import com.badlogic.gdx.math.C;
import com.badlogic.gdx.utils.l;
import com.esotericsoftware.spine.Skeleton;

/**
 * Helper class to get bounds of a Skeleton
 */
public class SkeletonBounds {
    public static C[] getBounds(Skeleton skeleton) {
        C[] bounds = new C[2];

        // Updated first so the bounds match the current pose.
        skeleton.updateWorldTransform();
        C offset = new C();
        C size = new C();
        l temp = new l();
        // Returns fresh vectors as [offset, size]; temp is discarded.
        skeleton.getBounds(offset, size, temp);

        bounds[0] = offset;
        bounds[1] = size;

        return bounds;
    }
}
