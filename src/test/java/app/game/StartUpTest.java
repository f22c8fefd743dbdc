package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * The start as the desktop launcher makes it, in a real window (CI runs the tests under Xvfb): the
 * splash screen loads the assets and the save, then the play screen opens with its HUD.
 */
public class StartUpTest {

    @Test
    public void theGameLoadsAndOpensThePlayScreenWithItsHud() {
        GameHarness harness = GameHarness.start(true);
        GameScreen game = harness.game;
        try {
            harness.run(() -> {
                assertNotNull(game.saveManager.getSaveData());
                assertNotNull(game.getPlayScreen().hud);
                // The HUD is the "MainSceneUI" composite, on the UI stage.
                assertNotNull(game.actorFactory.root);
                assertEquals(game.actorFactory.root, game.getPlayScreen().mainSceneActor);
                assertEquals(game.actorFactory, game.actorFactory.root.getStage());
                // The data files match the stamp the game checks them against: the player is not taken for a cheater.
                assertFalse(game.player.isCheater());
            });
        } finally {
            harness.stop();
        }
    }
}
