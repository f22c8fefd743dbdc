package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.input.GdxTextInputDialog;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dralevia.deeptown.desktop.DesktopPlatform;
import org.junit.Test;

/**
 * The start as the desktop launcher makes it, in a real window (CI runs the tests under Xvfb): the
 * splash screen loads the assets and the save, then the play screen opens with its HUD.
 */
public class StartUpTest {

    @Test
    public void theGameLoadsAndOpensThePlayScreenWithItsHud() {
        GameScreen game = new GameScreen(new DesktopPlatform(), new GdxTextInputDialog());
        long deadline = System.currentTimeMillis() + 90000;
        int[] playFrames = new int[1];
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                game.create();
            }

            @Override
            public void render() {
                game.render();
                // A few frames of the play screen, so that it draws and acts too.
                if (game.getPlayScreen() != null && ++playFrames[0] > 30 || System.currentTimeMillis() > deadline) {
                    Gdx.app.exit();
                }
            }

            @Override
            public void resize(int width, int height) {
                game.resize(width, height);
            }
        }, config);

        assertNotNull(game.saveManager.getSaveData());
        assertNotNull(game.getPlayScreen());
        assertNotNull(game.getPlayScreen().hud);
        // The HUD is the "MainSceneUI" composite, on the UI stage.
        assertNotNull(game.actorFactory.root);
        assertEquals(game.actorFactory.root, game.getPlayScreen().mainSceneActor);
        assertEquals(game.actorFactory, game.actorFactory.root.getStage());
    }
}
