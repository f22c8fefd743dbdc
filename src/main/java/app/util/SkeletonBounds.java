/*
 * Returns a skeleton's axis-aligned bounds as two vectors: the lower-left corner at index 0 and
 * the width and height at index 1.
 */
package app.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Skeleton;

/**
 * Helper class to get bounds of a Skeleton
 */
public class SkeletonBounds {
    public static Vector2[] getBounds(Skeleton skeleton) {
        Vector2[] bounds = new Vector2[2];

        // Bounds come from world vertices, so the transform is refreshed first.
        skeleton.updateWorldTransform();
        Vector2 offset = new Vector2();
        Vector2 size = new Vector2();
        FloatArray temp = new FloatArray();
        skeleton.getBounds(offset, size, temp);

        bounds[0] = offset;
        bounds[1] = size;

        return bounds;
    }
}
