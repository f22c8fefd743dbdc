package app.render;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Helper class to perform sprite clipping efficiently
 */
public class ClippedDrawer {

    /**
     * Shared {@link ClipRegion} instance to avoid redundant allocations
     */
    private static ClipRegion clipRegion = new ClipRegion();

    /**
     * Shared {@link Rectangle} to use to perform clipping calcs
     */
    private static Rectangle clipRect = new Rectangle();

    /**
     * Shared {@link Rectangle} to use for sprite bounds tests
     */
    private static Rectangle testRect = new Rectangle();

    /**
     * Draws a clipped {@link TextureRegion} with the specified batch
     * @param batch The batch to draw with
     * @param region The {@link TextureRegion} instance to draw
     * @param x The x-position
     * @param y The y-position
     * @param width The width of the sprite
     * @param height The height of the sprite
     * @param flip if the region is drawn horizontally flipped
     * @param clipX The x-position of bounds
     * @param clipY The y-position of bounds
     * @param clipWidth The width of bounds
     * @param clipHeight The height of bounds
     */
    public static void drawClipped(com.badlogic.gdx.graphics.g2d.Batch batch, TextureRegion region, float x, float y, float width, float height, boolean flip, float clipX, float clipY, float clipWidth, float clipHeight) {

        // Setup our sprite for clipping tests
        clipRegion.spriteBounds.set(x, y, width, height);

        // Setup our clipping plane
        clipRect.set(clipX, clipY, clipWidth, clipHeight);

        // If the sprite does not overlap the clipping plane, don't render
        if (!clipRect.overlaps(clipRegion.spriteBounds)) {
            // This early return also keeps zero-overlap bounds out of the UV math below. width and
            // height must still be nonzero, since they divide.
            return;
        }

        // Set the clip region
        clipRegion.setRegion(region);

        // Get the intersection bounds of the clipping plane and the sprite
        float cx1 = Math.max(clipRegion.spriteBounds.x, clipRect.x);
        float cy1 = Math.max(clipRegion.spriteBounds.y, clipRect.y);
        float cx2 = Math.min(clipRegion.spriteBounds.x + clipRegion.spriteBounds.width, clipRect.x + clipRect.width);
        float cy2 = Math.min(clipRegion.spriteBounds.y + clipRegion.spriteBounds.height, clipRect.y + clipRect.height);

        // Clipped sprite bounds
        clipRegion.clippedBounds.set(cx1 , cy1, (cx2 - cx1), (cy2 - cy1));

        // Scale for width and height of source image
        float sw = region.getU2() - region.getU();
        float sh = region.getV2() - region.getV();

        // Fractions of the sprite kept after clipping. Example: sprite x 10, width 50, clipped to
        // start at 30 gives u = 20/50 = 0.4, and u2 = 1 when the right side is not cut.
        float u  = (clipRegion.clippedBounds.x - clipRegion.spriteBounds.x) / clipRegion.spriteBounds.width;
        // v is measured from the top because texture v runs opposite to y. Cutting 20 off the
        // bottom of a sprite 100 tall gives v = 0.8 and v2 = 0.
        float v  = 1 - ((clipRegion.clippedBounds.y - clipRegion.spriteBounds.y) / clipRegion.spriteBounds.height);
        float u2 = (clipRegion.clippedBounds.x + clipRegion.clippedBounds.width - clipRegion.spriteBounds.x) / clipRegion.spriteBounds.width;
        float v2 = (clipRegion.spriteBounds.y + clipRegion.spriteBounds.height - (clipRegion.clippedBounds.y + clipRegion.clippedBounds.height)) / clipRegion.spriteBounds.height;

        if (flip) {

            // Set offset UVs to the clip region, mirroring u and u2 across the source
            clipRegion.setRegion(region.getU() + (1 - u) * sw, region.getV() + v2 * sh, region.getU() + (1 - u2) * sw, region.getV() + v * sh);

        } else {

            // Set offset UVs to the clip region
            clipRegion.setRegion(region.getU() + u * sw, region.getV() + v2 * sh, region.getU() + u2 * sw, region.getV() + v * sh);
        }

        // Draw clipped
        batch.draw(clipRegion, clipRegion.clippedBounds.x, clipRegion.clippedBounds.y,
                clipRegion.clippedBounds.width, clipRegion.clippedBounds.height);

    }

    /**
     * Reuses the shared testRect, so the same single-caller rule applies.
     */
    public static boolean overlaps(Rectangle clipRect, float x, float y, float width, float height) {
        testRect.set(x, y, width, height);
        return clipRect.overlaps(testRect);
    }


    /**
     * Internal class for doing clipping (decorates a TextureRegion to expose clipped bounds)
     */
    private static class ClipRegion extends TextureRegion {

        /**
         * The original sprite bounds
         */
        private Rectangle spriteBounds;

        /**
         * The clipped sprite bounds
         */
        private Rectangle clippedBounds;

        {
            this.spriteBounds = new Rectangle();
            this.clippedBounds = new Rectangle();
        }
    }
}
