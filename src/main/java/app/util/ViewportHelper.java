package app.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.GameScreen;
import game.resources.GameResourceManager;

/**
 * Singleton helper class to get sizes and positions
 */
public class ViewportHelper {
    private GameScreen project;

    /**
     * Created lazily and cleared by release.
     */
    private static ViewportHelper instance;

    private ViewportHelper() {
    }

    /**
     * Must be called before any scale or convert method, because they read project without a null
     * check.
     */
    public static void setProject(GameScreen project) {
        getInstance().project = project;
    }

    private static ViewportHelper getInstance() {
        if (instance == null) {
            instance = new ViewportHelper();
        }
        return instance;
    }

    /**
     * Scales a width from the original to the loaded resolution and converts it to world units
     *
     * @return size in world units
     */
    public static float scaleWidth(float size) {
        // With size 10, pixelToWorld 0.5, loaded width 1280 and original width 1920 the result is
        // 10*0.5*1280/1920 ≈ 3.33.
        GameResourceManager resources = getInstance().project.resources;
        int ow = resources.getProjectVO().originalResolution.width;
        int lw = resources.getLoadedResolution().width;
        return size * resources.getProjectVO().pixelToWorld * lw / ow;
    }

    /**
     * Scales a height from the original to the loaded resolution and converts it to world units
     *
     * @return size in world units
     */
    public static float scaleHeight(float size) {
        GameResourceManager resources = getInstance().project.resources;
        int oh = resources.getProjectVO().originalResolution.height;
        int lh = resources.getLoadedResolution().height;
        return size * resources.getProjectVO().pixelToWorld * lh / oh;
    }

    /** Same as scaleWidth, under the name the tutorial uses for a horizontal size or position. */
    public static float toWorldCoords(float size) {
        return scaleWidth(size);
    }

    /** Same as scaleHeight, under the name the tutorial uses for a vertical size, position or offset. */
    public static float toScreenCoords(float size) {
        return scaleHeight(size);
    }

    /** Same as scaleHeight, under the name the chest uses for its vertical offset. */
    public static float toScreenY(float size) {
        return scaleHeight(size);
    }

    /** Same as scaleHeight: a spacing between rows stacked in a column, scaled to the loaded resolution. */
    public static float scale(float size) {
        return scaleHeight(size);
    }

    /**
     * Convert screen coordinates to world coordinates
     *
     * @param pos stage coordinates to convert
     * @return position in world coordinates
     */
    public static Vector2 toWorldCoords(Vector2 pos) {
        // Changes the passed vector in place and returns it; callers that need the input must copy
        // it first.
        GameScreen project = getInstance().project;
        // A world position (a building's slot, a bot, a block's row) becomes a position on the UI stage, where
        // its callers put a floating icon or number: the game's world viewport first, the UI stage's after.
        Viewport stageCam = project.renderer.mainPass.getViewport();
        Viewport gameCam = project.stage.getViewport();

        pos.sub(stageCam.getCamera().position.x - stageCam.getWorldWidth() / 2, stageCam.getCamera().position.y - stageCam.getWorldHeight() / 2);
        // With g() values of 1600 for the play scene viewport and 800 for the stage, scale =
        // 1/(1600/800) = 0.5.
        float scale = 1 / ((project.getPlayScreen().playSceneViewport.getWorldHeight() / (project.stage.getWorldHeight())));
        pos.scl(scale, scale);
        pos.sub(gameCam.getCamera().position.x - gameCam.getWorldWidth() / 2, gameCam.getCamera().position.y - gameCam.getWorldHeight() / 2);
        return pos;
    }

    /**
     * Convert from world to screen coordinates
     *
     * @param pos world coordinates to convert
     * @return screen coordinates
     */
    public static Vector2 toScreenCoords(Vector2 pos) {
        GameScreen project = getInstance().project;
        Viewport stageCam = project.stage.getViewport();
        project.renderer.mainPass.getViewport();

        // Also changes pos in place.
        project.renderer.mainPass.getViewport().project(pos);
        stageCam.unproject(pos);
        return pos;
    }

    /**
     * Transforms a position and applies the given viewport to it
     */
    public static Vector2 toLocalCoords(Vector2 pos, Viewport worldCam) {
        GameScreen project = getInstance().project;

        project.renderer.mainPass.getViewport().project(pos);
        worldCam.unproject(pos);
        return pos;
    }

    /**
     * Clean memory
     */
    public static void release() {
        // Can be called repeatedly. Later use creates a new instance whose project is null, so
        // setProject is needed again.
        if (instance == null) return;
        instance.project = null;
        instance = null;
    }

    /** Same as toScreenCoords, under the name the loot panel uses. */
    public static Vector2 worldToScreen(Vector2 pos) {
        return toScreenCoords(pos);
    }
}
