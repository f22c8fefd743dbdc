package app.util;

import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class ImageActorUtils {
    /**
     * Replaces the drawable and resets the actor's width and height from the region, overriding
     * any size set earlier.
     */
    public static void applyRegion(Image actor, TextureRegion region) {
        actor.setDrawable(new TextureRegionDrawable(region));
        actor.setWidth(region.getRegionWidth());
        actor.setHeight(region.getRegionHeight());
    }

    /**
     * The item itself becomes the drawable, and its region supplies the size.
     */
    public static void applyItem(Image actor, SpriteDrawable item) {
        actor.setDrawable(item);
        actor.setWidth(item.getSprite().getWidth());
        actor.setHeight(item.getSprite().getHeight());
    }

    /** Same as applyItem: callers pass the drawable UiTextureCache.getRegion returns. */
    public static void applyRegion(Image actor, SpriteDrawable item) {
        applyItem(actor, item);
    }

    public static void applyRegionName(Image actor, String region) {
        applyRegion(actor, EventBus.getGame().resourceManager.getTextureRegion(region));
    }

    /** Same as applyItem: callers pass the drawable UiTextureCache.getRegion returns. */
    public static void applyRegionName(Image actor, SpriteDrawable item) {
        applyItem(actor, item);
    }

    /** Same as applyRegionName: the region is given by its name in the atlas. */
    public static void applyRegion(Image actor, String region) {
        applyRegionName(actor, region);
    }
}
