package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.guild.StandIn;
import app.screen.effects.LocationScreen;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterCorruptedBlock;
import gameserver.GameServer;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Group C: every C code makes a water asteroid, whose last row of each area is its corrupted
 * water. From a save back from AW01: the observatory probes CA54 and travels there; the jump, GO DOWN, and taps dig on past
 * the first area's corrupted water (its drawing took the UI's batch, which is not drawing then).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AsteroidGroupCTest {

    static GameServer server;
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        // The observatory probes CA54 and travels there first.
        start("{CA53:{asteroidID:CA53,state:3}}");
    }

    /** Starts the game on a save back from AW01 (a legendary special asteroid) with CA54 chosen and no asteroid mined, with the given logs beside AW01's. */
    static void start(String logs) {
        server = StandIn.start();
        GameHarness.deleteSaves();
        GameHarness.writeSave(AsteroidMiningTest.save("asteroidData:{selectedAsteroidID:CA54,miningAsteroidID:\"\",specialAsteroidsUnlockList:[AW01],"
                + "asteroidLog:[{AW01:{asteroidID:AW01,state:3}}," + logs + "]}").replace("materials:{},", "materials:{oil-barell:{data:10},water-barell:{data:10}},"));
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    /** The probe's result and the travel panel describe the chosen asteroid (not the one mined before), and the travel reaches it. */
    @Test
    public void chosenAsteroidIsWhatTheProbeShowsAndTheTravelReaches() {
        ObservatoryBuildingScript obs = h.call(() -> (ObservatoryBuildingScript) g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        String before = h.call(() -> g.getPlayScreen().getAsteroidLocation().getAsteroid().getTitle());
        AsteroidTest.openProbePanel(h, g, obs);
        h.run(() -> {
            // the code wheel reads the chosen code
            com.uwsoft.editor.renderer.scene2d.CompositeActor wheel = g.ui.getObservatoryPanel().actor.getItem("spinItem");
            String code = "";
            for (String item : new String[]{"groupLbl", "lbl0", "lbl1", "lbl2"}) {
                code += ((Label) wheel.getItem(item)).getText();
            }
            assertEquals("CA54", code);
            // and the panel opens on CA54's own state: unprobed, the probe's price (not Travel), group C aglow
            com.uwsoft.editor.renderer.scene2d.CompositeActor set = g.ui.getObservatoryPanel().actor.getItem("setBtn"), groups = g.ui.getObservatoryPanel().actor.getItem("groupContainer");
            assertTrue(set.getItem("probingItem").isVisible() && !set.getItem("travelTxt").isVisible());
            assertTrue(((com.uwsoft.editor.renderer.scene2d.CompositeActor) groups.getItem("group" + g.gameData.groupNames.indexOf("C", false) + "Btn")).getItem("glowImg").isVisible());
            // the wheel onto a visited code (CA53) with no asteroid mined, and back (this had closed the game)
            Taps.click(wheel.getItem("down2"));
            assertTrue(g.ui.getObservatoryPanel().actor.getItem("resItem").isVisible());
            Taps.click(wheel.getItem("up2"));
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn"));
            assertTrue(obs.isProbing());
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn")); // finished for water barrels
        });
        h.waitUntil(() -> g.asteroidStates.getState("CA54") == AsteroidState.PROBED, 10);
        h.run(() -> assertEquals("the dialog tells the probe's result", AsteroidState.PROBED.getTitle(), status(obs)));
        // the panel, closed and opened again, shows CA54's result (it had read "No data found")
        h.run(() -> Ui.close(g.ui.getObservatoryPanel()));
        AsteroidTest.openProbePanel(h, g, obs);
        String[] shown = new String[1];
        h.run(() -> {
            com.uwsoft.editor.renderer.scene2d.CompositeActor result = g.ui.getObservatoryPanel().actor.getItem("resItem");
            assertTrue(result.isVisible());
            assertEquals("CA54", ((Label) result.getItem("nameLbl")).getText().toString());
            shown[0] = ((Label) result.getItem("rarityLbl")).getText().toString();
            assertNotEquals("CA54's rarity, not the one of the asteroid mined before", before, shown[0]);
            assertTrue(names(obs).contains("CA54") && !names(obs).contains("AW01"));
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn")); // travel
            assertTrue(obs.isTravelling());
            assertTrue(names(obs).contains("CA54") && !names(obs).contains("AW01"));
        });
        h.waitUntil(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow") != null, 10);
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow"), 10);
        h.run(() -> {
            // the observatory's level reads whole in its title bar, beside LOG
            Label level = obs.getBuildingView().findActor("lvl");
            com.badlogic.gdx.math.Rectangle text = app.ui.dialog.CollectionsLogsQuestsTest.textBounds(level, g.stage.getRoot()), log = null;
            for (Label label : app.ui.dialog.CollectionsLogsQuestsTest.labels(obs.getBuildingView(), new com.badlogic.gdx.utils.Array<>())) {
                log = label.getText().toString().equals("LOG") ? app.ui.dialog.CollectionsLogsQuestsTest.bounds(label.getParent(), g.stage.getRoot()) : log;
            }
            assertTrue(text + " " + log, app.ui.dialog.CollectionsLogsQuestsTest.bounds(level.getParent(), g.stage.getRoot()).contains(text) && !text.overlaps(log));
            // CANCEL ends the travel with no asteroid mined, as right after AW01 was left: TRAVEL follows CA54, probed, and takes a tap
            Taps.tapWhere(obs.getBuildingView().findActor("cancelBtn"));
            assertFalse(obs.isTravelling());
        });
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("Travel"), 10);
        h.run(() -> {
            assertTrue("its price shows", obs.getBuildingView().findActor("openCostInfo").isVisible());
            Taps.tapWhere(((BuildingDialog2) obs.getBuildingView()).getButton("Travel"));
            assertTrue(obs.isTravelling());
        });
        h.waitUntil(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow") != null, 10);
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow"), 10);
        h.run(() -> {
            // during the travel a visited code (CA53) on SEARCH's wheel marks no other asteroid and keeps the travel's CANCEL
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Search"));
            com.uwsoft.editor.renderer.scene2d.CompositeActor wheel = g.ui.getObservatoryPanel().actor.getItem("spinItem");
            Taps.click(wheel.getItem("down2"));
            assertEquals(AsteroidState.PROBED, g.asteroidStates.getState("CA54"));
            assertTrue(obs.isTravelling() && obs.getBuildingView().findActor("cancelBtn").isVisible());
            // then another, unprobed code (CA55) (the arrival had crashed)
            Taps.click(wheel.getItem("up2"));
            Taps.click(wheel.getItem("up2"));
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("closeBtn"));
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow"));
            Taps.click(g.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertFalse(obs.isTravelling());
            // the asteroid the jump mines is the one shown, and the one marked visited
            assertEquals("CA54", g.getPlayScreen().getAsteroidLocation().getAsteroid().getId());
            assertEquals(AsteroidState.VISITED, g.asteroidStates.getState("CA54"));
            assertNull(g.player.getAsteroidLogs().get("CA55"));
            assertEquals("the wheel shows the asteroid travelled to", "4", ((Label) wheel.getItem("lbl2")).getText().toString());
            assertEquals("the dialog tells the arrival", AsteroidState.VISITED.getTitle(), status(obs));
            assertEquals(shown[0], g.getPlayScreen().getAsteroidLocation().getAsteroid().getTitle());
        });
    }

    /**
     * With another, unprobed code (CA55) put on SEARCH's wheel after the arrival, the jump to CA54 and RETURN home
     * work: the visit is stamped on CA54's log on arrival, not on the chosen code's on the way home.
     */
    @Test
    public void goHomeAndBackWithAnUnprobedCodeChosen() {
        ObservatoryBuildingScript obs = h.call(() -> (ObservatoryBuildingScript) g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> {
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Search"));
            Taps.click(((com.uwsoft.editor.renderer.scene2d.CompositeActor) g.ui.getObservatoryPanel().actor.getItem("spinItem")).getItem("up2"));
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("closeBtn"));
            assertEquals("CA55", g.player.selection().getSelectedAsteroid());
            assertEquals(AsteroidState.UNPROBED, g.asteroidStates.getState("CA55"));
        });
        long before = System.currentTimeMillis();
        AsteroidMiningTest.jump(h, g);
        h.run(() -> assertTrue(g.player.getAsteroidLogs().get("CA54").getDate().getTime() >= before));
        h.waitUntilStill(() -> g.getPlayScreen().hud.getCrossroadActor("returnBtn"), 10);
        h.run(() -> Taps.click(g.getPlayScreen().hud.getCrossroadActor("returnBtn")));
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
        AsteroidTest.waitForTheJumpsFlash(h, g);
    }

    /** The state the observatory's dialog tells. */
    static String status(ObservatoryBuildingScript obs) {
        return ((Label) obs.getBuildingView().findActor("asteroidStatus")).getText().toString();
    }

    /** The texts of the observatory's dialog that a player sees. */
    static java.util.List<String> names(ObservatoryBuildingScript obs) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Label label : app.ui.dialog.CollectionsLogsQuestsTest.labels(obs.getBuildingView(), new com.badlogic.gdx.utils.Array<>())) {
            if (label.isVisible()) {
                texts.add(label.getText().toString());
            }
        }
        return texts;
    }

    /** After the travel above, the jump to CA54. */
    @Test
    public void jumpGoDownAndDigPastTheCorruptedWater() {
        AsteroidMiningTest.jump(h, g);
        AsteroidMiningTest.goDownToTheMine(h, g);
        h.run(() -> {
            assertEquals(LocationScreen.LocationType.ASTEROID, g.getPlayScreen().getLocation());
            assertTrue(g.getPlayScreen().getAsteroidLocation().createBlock(8) instanceof AsteroidWaterCorruptedBlock);
        });
        for (int i = 0; i < 3000 && h.call(() -> g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) < 10; i++) {
            h.run(() -> {
                if (g.ui.isDialogOpen()) {
                    g.ui.closeAllDialogs();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(3);
            h.check();
        }
        assertTrue(h.call(() -> g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) >= 10);
    }
}
