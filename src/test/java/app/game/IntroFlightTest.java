package app.game;

import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The aircraft's flight (intro_flight, issue 56): a returning player past segment 5 (saves/Demolisher
 * before the flight) climbs to the rooftop by GO UP; the aircraft lifts off, its engines fail, it falls
 * back and its mining laser explodes at the surface; then the HUD takes taps again, a swipe down
 * brings the main floor and GO DOWN leaves the buildings.
 */
public class IntroFlightTest {

    static GameHarness h;

    @BeforeClass
    public static void start() throws Exception {
        GameHarness.deleteSaves();
        Properties save = new Properties();
        save.loadFromXML(IntroFlightTest.class.getResourceAsStream("/saves/Demolisher"));
        GameHarness.writeSave(app.util.AesCipher.decrypt(save.getProperty("Demolisher Preferences")).replace("intro_flight:true,", ""));
        h = GameHarness.start(false);
        app.world.segment.BuildingJobsTest.acceptPrivacy(h);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theAircraftFliesFromTheRooftopAndTheGameGoesOn() {
        GameScreen g = h.game;
        h.waitUntil(() -> HudFaultsTest.tapReaches(g.getPlayScreen().hud.getCrossroadActor("goUpBtn")), 10);
        h.run(() -> Taps.click(g.getPlayScreen().hud.getCrossroadActor("goUpBtn")));
        h.waitUntil(() -> g.engine.getSystem(app.intro.AircraftMiningScript.class) != null && g.getPlayScreen().ui.hudGroup.getTouchable() == Touchable.disabled, 15);
        h.waitUntil(() -> g.getPlayScreen().ui.hudGroup.getTouchable() == Touchable.enabled, 120);
        h.run(() -> assertTrue(g.player.getTriggerCalled("intro_flight")));
        ShaftController shaft = h.call(() -> g.getPlayScreen().shaftController);
        // it ends at the surface, under the rooftop's panel: a swipe closes the panel, and GO DOWN (a second
        // tap, the first only ends the rooftop's mode) leaves the buildings
        h.run(() -> {
            com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(200, 250, 0, 0);
            com.badlogic.gdx.Gdx.input.getInputProcessor().touchDragged(200, 450, 0);
            com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(200, 450, 0, 0);
        });
        long[] lastTap = {0};
        h.waitUntil(() -> {
            if (System.currentTimeMillis() - lastTap[0] < 1500) {
                return false;
            }
            lastTap[0] = System.currentTimeMillis();
            if (HudFaultsTest.tapReaches(g.getPlayScreen().hud.getCrossroadActor("goDownBtn"))) {
                Taps.click(g.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
            }
            return shaft.getMode() != ShaftController.Mode.BUILDINGS && shaft.getMode() != ShaftController.Mode.ROOFTOP;
        }, 30);
    }
}
