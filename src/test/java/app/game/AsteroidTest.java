package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.screen.effects.LocationScreen;
import app.guild.StandIn;
import gameserver.GameServer;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The observatory and the asteroid, from a save past segment 6 with an observatory:
 * probe the first asteroid, travel to it, jump (the visit goes to the game-server stand-in); the special
 * asteroid is left only once dug through.
 */
public class AsteroidTest {

    static final String DMG_MAP = "[{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0},"
            + "{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0}]";
    static final String BUILDING = "{blueprint:%s,currentLevel:0,segmentIndex:0,floor:%d,progressData:null,uID:b%d,isDeployed:true,"
            + "isUpgrading:false,isBoostActive:false,workerId:-1}";
    /** A player this deep has his smelter: the trigger that forces a first one stays away when a segment is cleared. */
    static final String SMELTER = "{blueprint:smelting_building,currentLevel:0,segmentIndex:0,floor:2,progressData:{slots:[{quantity:{data:0}}]},"
            + "uID:b9,isDeployed:true,isUpgrading:false,isBoostActive:false,workerId:-1}";

    static GameServer server;
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        GameHarness.deleteSaves();
        long now = System.currentTimeMillis();
        GameHarness.writeSave("{UUID:astro,lastSaved:" + now + ",lastIngame:" + now + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,currDmgMap:" + DMG_MAP + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,ownedBuildings:[" + String.format(BUILDING, "main_floor", 0, 0) + ","
                + String.format(BUILDING, "observatory_building", 1, 1) + "," + SMELTER + "],currentBlock:{},cageReward:{},"
                + "cash:{data:50000},crystals:{data:500},materials:{oil-barell:{data:10},water-barell:{data:10}},materialSellSettings:{},learnedRecipeItems:[],"
                + "hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],triggerCalled:{welcome_dialog:true,unlock_first_asteroid:true},"
                + "spellUsedTime:{},locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},"
                + "questUnlockMap:{},mineData:{currentSegment:7,currDmgMap:" + DMG_MAP + "},currentLevel:10,tutorialState:5,explorables:[],"
                + "newAbTestGroup:GROUP_A,universalScheduler:{cursorTime:" + now / 1000 + ",timers:[]},"
                // Rated already: the rating prompt (a cleared segment's trigger, the jump's incision clears the first one) stays away.
                + "seed:378926247,bulkConfig:{rated:true},isGDPRConsentReceived:true,"
                + "asteroidData:{selectedAsteroidID:AW01,miningAsteroidID:\"\",specialAsteroidsUnlockList:[AW01],asteroidLog:[]}}");
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    /** Goes to the observatory's floor and taps SEARCH once its dialog has slid in: the probe panel opens. */
    static void openProbePanel(GameHarness h, GameScreen g, ObservatoryBuildingScript obs) {
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(1));
        h.waitUntil(() -> g.buildingPanel.getShown() == obs.getBuildingView(), 10);
        h.waitUntilStill(() -> obs.getBuildingView(), 10); // the dialog slides in before a player taps it
        h.run(() -> Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Search")));
    }

    @Test
    public void probeTravelAndJumpToTheFirstAsteroid() {
        ObservatoryBuildingScript obs = h.call(() -> (ObservatoryBuildingScript) g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        openProbePanel(h, g, obs);
        h.run(() -> {
            assertTrue(g.ui.getObservatoryPanel().visible);
            long cash = g.player.getCash().getValue();
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn"));
            assertTrue(obs.isProbing());
            assertEquals(cash - 500, g.player.getCash().getValue());
            // A tap while probing finishes it for the finish price (water barrels).
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn"));
        });
        h.frames(5);
        h.run(() -> {
            assertFalse(obs.isProbing());
            assertEquals(AsteroidState.PROBED, g.asteroidStates.getState("AW01"));
            // Travel to the probed asteroid for its oil barrels: the panel closes.
            int oil = g.player.getMaterialAmount("oil-barell");
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("setBtn"));
            assertTrue(obs.isTravelling());
            assertFalse(g.ui.getObservatoryPanel().visible);
            assertEquals(oil - 3, g.player.getMaterialAmount("oil-barell"));
            assertEquals("AW01", g.player.selection().getMiningAsteroid());
        });
        // The travel is finished for crystals (confirmed): the asteroid is visited, the dialog offers the jump.
        h.run(() -> {
            int crystals = g.player.getCrystals();
            // FINISH NOW reads in words inside its button
            com.uwsoft.editor.renderer.scene2d.CompositeActor finish = (com.uwsoft.editor.renderer.scene2d.CompositeActor) ((BuildingDialog2) obs.getBuildingView()).getButton("FinishNow");
            app.ui.dialog.CollectionsLogsQuestsTest.fits(finish.getItem("textLbl"), finish, null);
            // and its price inside the window, with no layout word (COST) beside it
            assertTrue(finish.getItem("countLbl").localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y >= 0);
            for (com.badlogic.gdx.scenes.scene2d.ui.Label label : app.ui.dialog.CollectionsLogsQuestsTest.labels(finish, new com.badlogic.gdx.utils.Array<>())) {
                assertFalse(label.getText().toString().equals("COST"));
            }
            Taps.click(finish);
            Taps.click(g.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertTrue(g.player.getCrystals() < crystals);
            assertFalse(obs.isTravelling());
            assertEquals(AsteroidState.VISITED, g.asteroidStates.getState("AW01"));
        });
        h.waitUntilStill(() -> ((BuildingDialog2) obs.getBuildingView()).getButton("Search"), 10); // the dialog lays out its new buttons
        h.run(() -> {
            // Once an asteroid is visited the code wheel turns; another asteroid's code, then back to AW01.
            Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Search"));
            com.uwsoft.editor.renderer.scene2d.CompositeActor wheel = g.ui.getObservatoryPanel().actor.getItem("spinItem");
            // the code reads as it is written: its group letter first
            assertTrue(wheel.getItem("groupLbl").getX() < wheel.getItem("lbl0").getX());
            Taps.click(wheel.getItem("up2"));
            assertEquals("2", ((com.badlogic.gdx.scenes.scene2d.ui.Label) wheel.getItem("lbl2")).getText().toString());
            Taps.click(wheel.getItem("down2"));
            assertEquals("1", ((com.badlogic.gdx.scenes.scene2d.ui.Label) wheel.getItem("lbl2")).getText().toString());
            Taps.click(g.ui.getObservatoryPanel().actor.getItem("closeBtn"));
        });
        h.waitUntil(() -> HudFaultsTest.tapReaches(((BuildingDialog2) obs.getBuildingView()).getButton("Jump")), 10);
        h.run(() -> {
            // "Jump to <asteroid>" keeps its words whole
            com.badlogic.gdx.scenes.scene2d.ui.Label jump = ((BuildingDialog2) obs.getBuildingView()).getButton("Jump").getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            app.ui.dialog.CollectionsLogsQuestsTest.keepsWords(jump);
        });
        h.run(() -> Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Jump")));
        // The jump tells the game server of the visit: its answer (the first visitor) counts a first visit.
        h.waitUntil(() -> g.dataManager.getCountOfFirstVisitedAsteroid() == 1, 20);
        waitForTheJumpsFlash(h, g);
        h.run(() -> {
            assertEquals(LocationScreen.LocationType.ASTEROID, g.getPlayScreen().getLocation());
            assertEquals("AW01", g.getPlayScreen().getAsteroidLocation().getAsteroid().getId());
            // A special asteroid is left only once dug through: before that the leave button only says so.
            com.badlogic.gdx.scenes.scene2d.Actor leave = ((com.uwsoft.editor.renderer.scene2d.CompositeActor) g.getPlayScreen().mainSceneActor.getItem("crossroadBottomUI")).getItem("closeBtn");
            assertTrue("the button to leave for good shows at the asteroid", leave.isVisible());
            Taps.click(leave);
            assertTrue(g.ui.infoDialog.visible);
            assertEquals(LocationScreen.LocationType.ASTEROID, g.getPlayScreen().getLocation());
        });
    }

    /** Each asteroid of a group holds every kind of block the group's data names, as the probe lays them out. */
    @Test
    public void eachGroupsAsteroidsHoldEveryKindOfItsBlocks() {
        h.run(() -> {
            app.asteroid.AsteroidMine mine = g.getPlayScreen().getAsteroidLocation();
            for (String group : new String[]{"A", "B", "C"}) {
                for (int i = 0; i < 26; i++) {
                    String id = group + (char) ('A' + i) + (10 + 3 * i);
                    mine.setPendingAsteroid(id);
                    app.asteroid.AbstractAsteroid asteroid = mine.getAltAsteroid();
                    asteroid.onProbed();
                    java.util.Set<String> kinds = new java.util.HashSet<>();
                    for (int pos = 0; pos < asteroid.getDepth2() * 9; pos++) {
                        kinds.add(asteroid.createModel(pos).getClass().getSimpleName());
                    }
                    for (com.gartevik.demolisher.data.vo.asteroids.AsteroidStatsBlockVO vo : asteroid.getTypeGroup().getAsteroidBlocksArray()) {
                        assertTrue(id + " holds " + vo.getClassName(), kinds.contains(vo.getClassName()));
                    }
                }
            }
            // the observatory's choice stands again: the wheel and the probe's result read it
            mine.setPendingAsteroid(g.player.selection().getSelectedAsteroid());
        });
    }

    /** The jump's flash (which also closes the intro movie) fades out, its image leaves the stage, before the player taps on. */
    static void waitForTheJumpsFlash(GameHarness h, GameScreen g) {
        h.waitUntil(() -> {
            for (com.badlogic.gdx.scenes.scene2d.Actor a : g.stage.getRoot().getChildren()) {
                if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Image && a.hasActions()) {
                    return false;
                }
            }
            return true;
        }, 10);
    }
}
