package vendor.skeleton.render;

import app.core.EventBus;
import app.scene.composite.CompositeInstance;

/**
 * Static access to the game's composite renderer (PostProcessRenderer.backgroundRenderer).
 */
public class SkeletonRenderer2 {

    /**
     * Draws the composite with its origin at (x, y) in the current batch.
     */
    public static void placeItem(CompositeInstance item, float x, float y, float delta) {
        EventBus.getGame().renderer.backgroundRenderer.draw2(item, x, y, delta);
    }
}
