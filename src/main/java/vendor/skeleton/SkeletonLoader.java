package vendor.skeleton;

import app.core.EventBus;
import app.scene.composite.CompositeInstancePool;

/**
 * Static access to the game's composite pools (the ResourceCache): one pool per library item name,
 * created on first use.
 */
public class SkeletonLoader {

    public static CompositeInstancePool getPool(String name) {
        return EventBus.getGame().pools.getGroup(name);
    }
}
