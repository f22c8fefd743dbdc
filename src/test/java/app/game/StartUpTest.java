package app.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.input.GdxTextInputDialog;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dralevia.deeptown.desktop.DesktopPlatform;
import org.junit.Test;

/**
 * The start as the desktop launcher makes it, in a real window (CI runs the tests under Xvfb): the
 * game object loads every asset its lists name, then loads the save.
 */
public class StartUpTest {

    @Test
    public void theGameLoadsItsAssetsThenTheSave() {
        GameScreen game = new GameScreen(new DesktopPlatform(), new GdxTextInputDialog());
        boolean[] loaded = new boolean[1];
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                game.create();
            }

            @Override
            public void render() {
                // What the splash screen does each frame: load, then fetch the assets and load the save.
                if (game.assets.getLoader().update(100)) {
                    game.assets.loadAllAssets();
                    loaded[0] = true;
                    game.initGame();
                    Gdx.app.exit();
                }
            }
        }, config);

        assertTrue(loaded[0]);
        assertNotNull(game.assets.getTextureRegion("ui-flag"));
        assertNotNull(game.gameData.materials);
        assertNotNull(game.saveManager.getSaveData());
        assertNotNull(game.saveManager.getLogData());
    }
}
