/*
 * Holds static rendering state for a screen: a mode value, a pause flag, batch, font, texture and
 * sprite-cache references, and a root Selection node. dispose frees the batch, font and texture
 * together when the batch is set, and frees and clears the sprite cache separately.
 */
package app.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteCache;

public class GameScreenState {
	private static int mode;
	private static Texture viewport;
	private static com.badlogic.gdx.graphics.g2d.SpriteBatch stage;
	private static com.badlogic.gdx.graphics.g2d.BitmapFont atlas;
	private static StringBuilder textBuffer = new StringBuilder();
	private static SpriteCache screenCache;
	private static boolean debugEnabled = false;
	private static boolean paused = false;
	private static Selection wholeSelection = new Selection("Whole");

	public static void setMode(int mode) {
		GameScreenState.mode = mode;
	}

	public static void togglePause() {
		paused = !paused;
	}

	public static void dispose() {
		// Only stage is tested, so atlas and viewport are assumed non-null whenever stage is set;
		// these three references keep their values after disposal.
		if (stage != null) {
			stage.dispose();
			atlas.dispose();
			viewport.dispose();
		}

		if (screenCache != null) {
			screenCache.dispose();
			screenCache = null;
		}
	}

	/**
	 * Named tree node with a selected flag and a child list; the static defaultColor is one object
	 * shared by all instances.
	 */
	private static class Selection {
		String name;
		boolean selected = false;
		Array<Selection> children;
		private static Color defaultColor = new Color();

		Selection(String name) {
			children = new Array<>();
			this.name = name;
		}
	}
}
