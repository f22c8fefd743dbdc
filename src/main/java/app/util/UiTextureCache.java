/*
 * Looks up UI textures in the game's resource manager by name, turning a name such as button into
 * ui-mat-button, or ui-mat-button-pack for the packed form. A lazily created single instance
 * memoizes those full names in two maps, one per form. When packed is requested, the packed name
 * is tried first, and the plain name is used if that lookup returns null or throws an Error.
 * getRegion does the same with atlas regions and wraps the result in a new SpriteDrawable, and
 * reset discards the instance and its maps.
 */
package app.util;

import app.core.EventBus;
import game.resources.GameResourceManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import java.util.HashMap;

public class UiTextureCache {
	public static float SCALE_LOW = 0.33f;
	public static float SCALE_HIGH = 0.4f;

    /**
     * PREFIX and SUFFIX are read only when a name is first seen; changing them later leaves cached
     * names as they are until reset.
     */
    public static String PREFIX = "ui-mat-";
    public static String SUFFIX = "-pack";

	private static UiTextureCache instance;
    private HashMap<String, String> textureNames;
    private HashMap<String, String> packNames;


    private UiTextureCache() {
        textureNames = new HashMap<>();
        packNames = new HashMap<>();
    }

    public static TextureRegion getTexture(String name) {
        return getTexture(name, false);
    }

    private static UiTextureCache getInstance() {
        if (instance == null) {
            instance = new UiTextureCache();
        }

        return instance;
    }

    /**
     * Builds the full name once for each distinct name; later calls with the same name return the
     * stored string.
     */
    private String prefixed(String name) {
        if (!textureNames.containsKey(name)) {
            textureNames.put(name, PREFIX + name);
        }

        return textureNames.get(name);
    }

    private String prefixedPacked(String name) {
    	if (!packNames.containsKey(name)) {
    		packNames.put(name, PREFIX + name + SUFFIX);
        }
    	
    	return packNames.get(name);
    }
    
	public static TextureRegion getTexture(String name, boolean packed) {
		GameResourceManager resources = EventBus.getGame().resourceManager;
		TextureRegion tr = null;
		
		if (packed) {
			// fall back to the unpacked name when the packed region is missing
			try { 
				// Only Error subclasses are caught, so an Exception thrown by getTextureRegion
				// reaches the caller.
				tr = resources.getTextureRegion(getInstance().prefixedPacked(name));
				
				if (tr == null) {
					tr = resources.getTextureRegion(getInstance().prefixed(name));
				}
				
			} catch (Error e) {
				tr = resources.getTextureRegion(getInstance().prefixed(name));
			}
		} else {
			tr = resources.getTextureRegion(getInstance().prefixed(name));
		}

		// null when the plain-name lookup also returns null.
		return tr;
	}

	public static SpriteDrawable getRegion(String name) {
        return getRegion(name, false);
    }

    public static SpriteDrawable getRegion(String name, boolean packed) {
    	GameResourceManager resources = EventBus.getGame().resourceManager;
    	AtlasRegion ar = null;
    	
		if (packed) {
			try {
				// Same packed-then-plain order as getTexture, with the same Error catch.
				ar = resources.getAtlasRegion(getInstance().prefixedPacked(name));
				
				if (ar == null) {
					ar = resources.getAtlasRegion(getInstance().prefixed(name));
				}

			} catch (Error e) {
				ar = resources.getAtlasRegion(getInstance().prefixed(name));
			}
		} else {
            ar = resources.getAtlasRegion(getInstance().prefixed(name));
        }
    	
        // Returns null rather than wrapping a missing region.
        if (ar == null) {
            return null;
        }
        
    	// Each call builds a new sprite and drawable, so two callers never share one drawable.
    	AtlasSprite sprite = new AtlasSprite(ar);
    	return new SpriteDrawable(sprite);
    }

    public static void reset() {
        // Does nothing if no instance exists yet; after a reset, getInstance builds a fresh
        // instance with empty maps.
        if (instance != null && instance.packNames != null) {
            instance.packNames.clear();
            instance.textureNames.clear();
            instance = null;
        }
    }
}
