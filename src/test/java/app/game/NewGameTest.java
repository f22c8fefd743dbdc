package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.intro.IntroMovieScript;
import app.tutorial.TutorialController;
import app.util.AesCipher;
import com.badlogic.gdx.Gdx;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A new game: the privacy popup of the first run, then the landing movie, which ends in
 * GAME_STARTED, starts the tutorial and lets the game save.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = GameHarness.startFirstRun();
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void a_thePrivacyPopupShowsOnTheFirstRunAndAcceptSetsConsent() {
        GameScreen game = h.game;
        assertTrue(h.call(() -> game.ui.privacyPopup.visible));
        assertFalse(h.call(() -> game.player.isGdprConsentReceived()));
        h.run(() -> Ui.click(game.ui.privacyPopup.actor.getItem("acceptBtn")));
        assertFalse(h.call(() -> game.ui.privacyPopup.visible));
        assertTrue(h.call(() -> game.player.isGdprConsentReceived()));
    }

    @Test
    public void b_theIntroEndsInGameStartedWhichStartsTheTutorialAndTheSaves() {
        GameScreen game = h.game;
        assertNotNull(h.call(() -> game.engine.getSystem(IntroMovieScript.class)));
        assertNotNull(h.call(() -> game.engine.getSystem(TutorialController.class)));
        assertFalse(h.call(() -> game.player.isIntroShown()));
        // The landing takes about 50 s; GAME_STARTED marks the intro as seen.
        h.waitUntil(() -> game.player.isIntroShown(), 120);
        // The tutorial starts at its first stage, with its first helper message.
        assertEquals(0, (int) h.call(() -> game.player.getTutorialState()));
        h.waitUntil(() -> game.getPlayScreen().hud.tutorial.isScriptActive(), 10);
        // The movie removes itself once it has ended.
        h.waitUntil(() -> game.engine.getSystem(IntroMovieScript.class) == null, 30);
        // The weather, paused for the movie, runs again (its wind is what a jump to the asteroid stops).
        assertTrue(h.call(() -> game.engine.getSystem(app.tutorial.RainController.class).checkProcessing()));
        // The game's save point when it goes to the background.
        h.run(() -> game.pause());
        String save = h.call(() -> Gdx.app.getPreferences("Demolisher").getString("Demolisher Preferences", ""));
        assertFalse(save.isEmpty());
        String json;
        try {
            json = AesCipher.decrypt(save);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue(json, json.contains("introShown:true"));
        assertTrue(json, json.contains("isGDPRConsentReceived:true"));
        // Back to the foreground: a paused game runs neither the world nor the camera.
        h.run(() -> game.resume());
    }

    @Test
    public void c_clearingTheFirstAreaAdvancesTheTutorial() {
        GameScreen game = h.game;
        h.run(() -> Ui.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        // Taps in the mine cast the first spell until the first area is cleared.
        for (int i = 0; i < 600 && h.call(() -> game.player.getTutorialState()) == 0; i++) {
            h.run(() -> {
                // The new-building panel that opens when the camera stops covers the tap point; a tap beside it closes it.
                if (game.buildingDialog.visible) {
                    game.buildingDialog.hide();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(3);
        }
        assertEquals(1, (int) h.call(() -> game.player.getTutorialState()));
    }
}
