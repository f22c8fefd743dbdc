package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The aircraft's flight (intro_flight): a returning player past segment 5 (saves/Demolisher
 * before the flight) climbs to the rooftop by GO UP; the aircraft lifts off, its engines fail, it falls
 * back and its mining laser explodes at the surface; then the camera settles at the crossroad, whose
 * HUD takes taps again: GO DOWN, with nothing of the rooftop over it, leaves the buildings.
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
        // once the flight's first line shows (the helper's lines set the HUD root's touch back), a tap where STOCK sits opens nothing over it
        // (QUEST's place lies by the line, whose tap would cut it short; the peak's flight in WarehouseTest taps it)
        String first = h.call(() -> app.core.EventBus.translate("$AIRCRAFT_TEXT_1"));
        h.waitUntil(() -> {
            for (com.gartevik.demolisher.data.vo.HelperLogData line : g.progress.getHelperLog()) {
                if (line.text.equals(first)) {
                    return true;
                }
            }
            return false;
        }, 20);
        h.run(() -> {
            Taps.tapWhere(g.getPlayScreen().hud.findActor("warehouseBtn"));
            assertFalse(g.ui.warehouseDialog.visible);
        });
        // the flight shows whole, nothing of the rooftop's build list over it, and all its lines show before the HUD comes back
        boolean[] listShown = {false};
        java.util.List<String> linesAtTheHudsReturn = new java.util.ArrayList<>();
        h.waitUntil(() -> {
            listShown[0] |= buildListShown(g);
            // the HUD is back once it shows and takes taps (its items only when a line's end came after, as after any helper line)
            if (!g.getPlayScreen().ui.hudGroup.isVisible() || g.getPlayScreen().ui.hudGroup.getTouchable() == Touchable.disabled) {
                return false;
            }
            for (com.gartevik.demolisher.data.vo.HelperLogData line : g.progress.getHelperLog()) {
                linesAtTheHudsReturn.add(line.text);
            }
            return true;
        }, 120);
        assertFalse(listShown[0]);
        for (int line = 1; line <= 11; line++) {
            String key = "$AIRCRAFT_TEXT_" + line;
            String text = h.call(() -> app.core.EventBus.translate(key));
            assertTrue(text, linesAtTheHudsReturn.contains(text));
        }
        h.run(() -> assertTrue(g.player.getTriggerCalled("intro_flight")));
        ShaftController shaft = h.call(() -> g.getPlayScreen().shaftController);
        // it ends at the surface, the crossroad's HUD taking taps: GO DOWN, with nothing over it, leaves the buildings
        CompositeActor goDown = h.call(() -> g.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        h.waitUntil(() -> shaft.getMode() == ShaftController.Mode.CROSSROAD && HudFaultsTest.tapReaches(goDown), 10);
        h.waitUntilStill(() -> goDown, 10);
        long cash = h.call(() -> g.player.getCash().getValue());
        h.run(() -> Taps.click(goDown));
        h.waitUntil(() -> shaft.getMode() == ShaftController.Mode.UNDERGROUND || shaft.getMode() == ShaftController.Mode.MINE, 30);
        h.run(() -> assertEquals(cash, g.player.getCash().getValue()));
    }

    /** The rooftop's build list (the new-building list) is open and shows: it and all it lies in are visible. */
    public static boolean buildListShown(GameScreen g) {
        boolean shown = g.buildingDialog.visible;
        for (com.badlogic.gdx.scenes.scene2d.Actor a = g.buildingDialog.controllerPanel; a != null; a = a.getParent()) {
            shown &= a.isVisible();
        }
        return shown;
    }
}
