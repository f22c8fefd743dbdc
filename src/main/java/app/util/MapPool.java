/*
 * Singleton libGDX Pool that supplies MessageParams instances, creating them through newObject
 * when none are free. getInstance creates the pool lazily. release clears the free objects and
 * drops the singleton, so the next getInstance starts a new, empty pool.
 */
package app.util;

import com.badlogic.gdx.utils.Pool;

public class MapPool extends Pool<MessageParams> {
    private static MapPool instance;

    private MapPool() {
        super();
    }

    public static void release() {
        if (instance != null) {
            instance.clear();
        }
        instance = null;
    }

    public static MapPool getInstance() {
        if (instance == null) {
            instance = new MapPool();
        }

        return instance;
    }

    @Override
    protected MessageParams newObject() {
        return new MessageParams();
    }
}
