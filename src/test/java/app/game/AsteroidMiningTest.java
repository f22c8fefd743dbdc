package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.core.EventBus;
import app.guild.StandIn;
import app.screen.effects.LocationScreen;
import app.world.segment.TechLabTradeTest;
import com.badlogic.gdx.Gdx;
import com.gartevik.demolisher.logic.blocks.asteroids.*;
import com.gartevik.demolisher.logic.building.scripts.AsteroidMiningBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From a save whose observatory has travelled to the first special asteroid (AW01, three
 * segments deep): the jump; taps dig it through, its water block frozen by the asteroid tech lab's
 * cryo-freeze; a mining station built on the cleared segment mines and is claimed; back to Earth and
 * back again the asteroid is as it was left; once dug through, leaving it ends the mining there.
 */
public class AsteroidMiningTest {

    static GameServer server;
    static GameHarness h;
    static GameScreen g;
    /** The tech that clears each kind of block, by its title in the tech lab's list. */
    static final java.util.Map<Class<?>, String> TECHS = java.util.Map.of(AsteroidWaterBlock.class, "Cryo Freeze", AsteroidLavaBlock.class, "Water Freeze",
            AsteroidGasBlock.class, "Spark", AsteroidSlimeBlock.class, "Napalm", AsteroidMagneticBlock.class, "Lightning Rod");
    final java.util.Set<Class<?>> met = new java.util.HashSet<>();
    int moved;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        GameHarness.deleteSaves();
        GameHarness.writeSave(save("asteroidData:{selectedAsteroidID:AW01,miningAsteroidID:AW01,specialAsteroidsUnlockList:[AW01],asteroidLog:[{AW01:{asteroidID:AW01,state:3}}]}"));
        h = GameHarness.start(false);
        g = h.game;
    }

    /** A player at segment 7 with an observatory that has travelled to the asteroid of the save's asteroid data. */
    static String save(String asteroidData) {
        long now = System.currentTimeMillis();
        return "{UUID:astro,lastSaved:" + now + ",lastIngame:" + now + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,segmentMinedResource:[{},{},{}],currDmgMap:" + AsteroidTest.DMG_MAP
                + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,ownedBuildings:[" + String.format(AsteroidTest.BUILDING, "main_floor", 0, 0) + ","
                // No smelter yet: the trigger that forces one comes at the jump's cleared segment, and stays off the asteroid.
                + String.format(AsteroidTest.BUILDING, "observatory_building", 1, 1) + "],currentBlock:{},cageReward:{},"
                + "cash:{data:50000},crystals:{data:500},materials:{},materialSellSettings:{},learnedRecipeItems:[],"
                + "hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],triggerCalled:{welcome_dialog:true,unlock_first_asteroid:true},"
                + "spellUsedTime:{},locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},"
                + "questUnlockMap:{},mineData:{currentSegment:7,currDmgMap:" + AsteroidTest.DMG_MAP + "},currentLevel:10,tutorialState:5,explorables:[],"
                + "newAbTestGroup:GROUP_A,universalScheduler:{cursorTime:" + now / 1000 + ",timers:[]},"
                // Rated already: the rating prompt (a cleared segment's trigger, the jump's incision clears the first one) stays away.
                + "seed:378926247,bulkConfig:{rated:true},isGDPRConsentReceived:true,"
                + asteroidData + "}";
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    @Test
    public void digThroughClaimTheStationLeaveAndComeBack() {
        jump(h, g);
        goDownToTheMine(h, g);
        // The segment the jump cleared left the shaft taking swipes: it is at the mine.
        assertEquals(ShaftController.Mode.MINE, h.call(() -> g.getPlayScreen().shaft.getMode()));
        // BUILDS at the mine leaves the camera at the mine, whose move has no length.
        CompositeActor builds = h.call(() -> g.getPlayScreen().hud.getHudActor("mineBuildingsBtn"));
        h.waitUntil(() -> HudFaultsTest.tapReaches(builds), 10);
        h.run(() -> Taps.click(builds));
        h.waitUntil(() -> !g.getPlayScreen().shaft.getCamera().isMoving(), 10);
        h.run(() -> assertEquals(ShaftController.Mode.MINE, g.getPlayScreen().shaft.getMode()));
        // The last row (26) is the asteroid's end: reaching it digs the asteroid through.
        for (int i = 0; i < 6000 && block() < 26; i++) {
            Object block = h.call(() -> g.getPlayScreen().getCurrentLocation().getBlock());
            met.add(block.getClass());
            if (TECHS.containsKey(block.getClass()) && !h.call(() -> ((AsteroidExtraBlock) block).isSimple())) {
                // Each kind takes no laser until its tech clears it: the player taps the lift's ^, a place up
                // each time, until the shaft stands at the tech lab.
                int lab = h.call(() -> segmentOf(com.gartevik.demolisher.logic.building.scripts.TechLabBuildingScript.class));
                while (h.call(() -> g.getPlayScreen().shaft.getMode() != ShaftController.Mode.UNDERGROUND || g.getPlayScreen().shaftController.getSegmentIndex() != lab)) {
                    String before = h.call(() -> g.getPlayScreen().shaft.getMode() + " " + g.getPlayScreen().shaftController.getSegmentIndex());
                    h.waitUntilStill(() -> ((CompositeActor) g.getPlayScreen().hud.root.getItem("distance")).getItem("up"), 10);
                    tapWhenFree(() -> ((CompositeActor) g.getPlayScreen().hud.root.getItem("distance")).getItem("up"));
                    h.waitUntil(() -> !before.equals(g.getPlayScreen().shaft.getMode() + " " + g.getPlayScreen().shaftController.getSegmentIndex()), 10);
                    h.waitUntil(() -> !g.getPlayScreen().shaft.getCamera().isMoving(), 10);
                }
                executeTech(TECHS.get(block.getClass()));
                // The tech's time ends with the block cleared (the lightning's while it strikes).
                h.waitUntil(() -> ((AsteroidExtraBlock) block).isSimple(), 40);
                goDownToTheMine(h, g);
            }
            // A cleared segment shows its building place: the player goes on down.
            goDownToTheMine(h, g);
            h.run(() -> {
                if (g.ui.isDialogOpen()) {
                    g.ui.closeAllDialogs();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(3);
        }
        assertEquals(26, block());
        // on the landed asteroid, the tech lab's first selection is explained, and a row past the fourth brings supplies
        assertTrue(h.call(() -> g.player.getTriggerCalled("asteroid_lab_selected") && g.player.getTriggerCalled("asteroid_supplies")));
        // Every kind of the asteroid's data was met (and the kinds with a tech cleared by it), the earthquake too.
        assertTrue(met.toString(), met.containsAll(TECHS.keySet()) && met.contains(AsteroidEarthquakeBlock.class));
        assertTrue(moved > 0); // a tech refused where the lab stood too high, EXECUTEd after the MOVE
        // The first segment, which the lab left for the second with its MOVE, takes a mining station.
        swipeUp();
        h.run(() -> g.getPlayScreen().shaftController.selectSegment(0));
        // The segment bar shows the asteroid's resource shares in percent (its data gives fractions, as the station's draws need).
        h.run(() -> {
            int shares = 0;
            java.util.ArrayDeque<com.badlogic.gdx.scenes.scene2d.Actor> left = new java.util.ArrayDeque<>();
            left.add(g.getPlayScreen().mainSceneActor);
            while (!left.isEmpty()) {
                com.badlogic.gdx.scenes.scene2d.Actor actor = left.pop();
                if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
                    for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                        left.add(child);
                    }
                } else if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Label && actor.isVisible()
                        && ((com.badlogic.gdx.scenes.scene2d.ui.Label) actor).getText().toString().matches("\\d+%")) {
                    String text = ((com.badlogic.gdx.scenes.scene2d.ui.Label) actor).getText().toString();
                    shares++;
                    assertTrue(text, Integer.parseInt(text.replace("%", "")) <= 100);
                }
            }
            assertTrue(shares > 0);
        });
        h.waitUntil(() -> g.buildingDialog.visible && NewGameTest.newBuildingItems(g).getChildren().size > 0, 10);
        h.run(() -> {
            Taps.click(((CompositeActor) NewGameTest.newBuildingItems(g).getChildren().get(0)).getItem("buildBtn"));
        });
        h.waitUntil(() -> segmentOf(AsteroidMiningBuildingScript.class) >= 0 && station().getVO().isDeployed, 30);
        AsteroidMiningBuildingScript station = h.call(this::station);
        h.waitUntil(() -> station.sumPendingResources() >= 2, 20);
        h.run(() -> {
            int stock = stock();
            int pending = station.sumPendingResources();
            Taps.click(((BuildingDialog2) station.getBuildingView()).getButton("Claim"));
            assertEquals(0, station.sumPendingResources());
            assertEquals(stock + pending, stock());
        });
        // Back on Earth and back again through the observatory: the asteroid is as it was left.
        // The return button is on the crossroad's bar: the player swipes up to it.
        for (int i = 0; i < 30 && h.call(() -> g.getPlayScreen().shaft.getMode()) != ShaftController.Mode.CROSSROAD; i++) {
            h.run(() -> EventBus.dispatch("INPUT_SWIPE", 1));
            h.frames(20);
        }
        h.waitUntilStill(() -> g.getPlayScreen().hud.getCrossroadActor("returnBtn"), 10);
        h.run(() -> Taps.click(g.getPlayScreen().hud.getCrossroadActor("returnBtn")));
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
        AsteroidTest.waitForTheJumpsFlash(h, g);
        h.frames(30);
        jump(h, g);
        h.run(() -> {
            assertEquals(26, g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
            assertEquals(1, g.player.countAsteroidBuildings("asteroid_mining_station"));
            // Dug through, the asteroid can be left for good: its mining ends.
            Taps.click(g.getPlayScreen().hud.getCrossroadActor("closeBtn"));
        });
        h.waitUntilStill(() -> g.ui.confirmDialog.actor.getItem("confirmBtn"), 10);
        h.run(() -> Taps.click(g.ui.confirmDialog.actor.getItem("confirmBtn")));
        // The player is taken home, with nothing left over the screen; the mine starts over (its digging undone) and the
        // asteroid's buildings are gone with it, so that the next asteroid has only its own.
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
        AsteroidTest.waitForTheJumpsFlash(h, g);
        h.frames(30);
        h.run(() -> {
            assertEquals("", g.player.selection().getMiningAsteroid());
            assertEquals(null, g.buildingPanel.getShown());
            assertEquals(0, g.player.countAsteroidBuildings("asteroid_mining_station") + g.player.countAsteroidBuildings("asteroid_tech_lab_building"));
            assertEquals(0, g.getPlayScreen().getAsteroidLocation().getCurrentBlockIndex());
        });
        h.check();
    }

    /** The player opens the lab's list, selects the tech by its title and taps Execute, once more after a MOVE of the lab above the block when it is too far. */
    private void executeTech(String title) {
        // the lab offers its techs once the last tech's time has ended
        h.waitUntilStill(() -> g.buildingPanel.getShown() == null ? null : ((BuildingDialog2) g.buildingPanel.getShown()).getButton("Tech"), 40);
        BuildingDialog2 lab = h.call(() -> (BuildingDialog2) g.buildingPanel.getShown());
        // a tap while the panel settles is lost: the player taps TECH again until the list shows
        long[] tapped = {-100};
        h.waitUntil(() -> {
            if (g.dialogs.techSelector.visible) {
                return true;
            }
            if (Gdx.graphics.getFrameId() - tapped[0] > 60 && HudFaultsTest.tapReaches(lab.getButton("Tech"))) {
                Taps.click(lab.getButton("Tech"));
                tapped[0] = Gdx.graphics.getFrameId();
            }
            return false;
        }, 30);
        h.waitUntilStill(() -> TechLabTradeTest.row(g.dialogs.techSelector.getActor(), title), 30);
        h.run(() -> Ui.scrollTo(TechLabTradeTest.row(g.dialogs.techSelector.getActor(), title)));
        // a tech run again (its block came back before it broke) is offered once its time from the last run is over
        h.waitUntil(() -> TechLabTradeTest.row(g.dialogs.techSelector.getActor(), title).getItem("selectBtn").isVisible(), 120);
        tapWhenFree(() -> TechLabTradeTest.row(g.dialogs.techSelector.getActor(), title).getItem("selectBtn"));
        long cash = h.call(() -> g.player.getCash().getValue());
        tapWhenFree(() -> lab.getButton("Execute"));
        if (h.call(() -> g.player.getCash().getValue()) == cash) {
            // Refused: the lab stands higher than the area right above the block. MOVE takes it there.
            int segment = h.call(() -> g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex() / 9 - 1);
            tapWhenFree(() -> lab.getButton("Move"));
            h.run(() -> g.getPlayScreen().shaftController.selectSegment(segment));
            h.waitUntilStill(() -> lab, 10);
            tapWhenFree(() -> lab.getButton("Move"));
            h.waitUntilStill(() -> lab, 10);
            tapWhenFree(() -> lab.getButton("Execute"));
            moved++;
        }
        assertTrue(title, h.call(() -> g.player.getCash().getValue()) < cash);
        // The shakes of the jump and of the broken blocks have left the view on the shaft's middle.
        h.run(() -> assertEquals(g.renderer.mainPass.viewport.getWorldWidth() / 2, g.getPlayScreen().shaft.getCamera().getCamera().x, 0.01f));
    }

    /** A tap on the control once nothing lies over it (the flash of a tech or of a broken block, a fading dimmer). */
    private void tapWhenFree(java.util.concurrent.Callable<com.badlogic.gdx.scenes.scene2d.Actor> control) {
        h.waitUntil(() -> {
            if (HudFaultsTest.tapReaches(control.call())) {
                Taps.click(control.call());
                return true;
            }
            return false;
        }, 60);
    }

    static void jump(GameHarness h, GameScreen g) {
        ObservatoryBuildingScript obs = h.call(() -> (ObservatoryBuildingScript) g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        // A return's flash ends by resetting the camera to the crossroad: the floor is asked for again until its panel shows.
        for (int i = 0; i < 10 && h.call(() -> g.buildingPanel.getShown() != obs.getBuildingView()); i++) {
            h.run(() -> g.getPlayScreen().shaftController.goToFloor(1));
            h.frames(40);
        }
        h.waitUntilStill(() -> obs.getBuildingView(), 10);
        h.run(() -> Taps.click(((BuildingDialog2) obs.getBuildingView()).getButton("Jump")));
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.ASTEROID, 10);
        AsteroidTest.waitForTheJumpsFlash(h, g);
        h.frames(30);
    }

    static void goDownToTheMine(GameHarness h, GameScreen g) {
        // GO DOWN takes the lift off the crossroad (its bar slides away with the camera); the player swipes on down to the mine.
        if (h.call(() -> g.getPlayScreen().shaft.getMode()) == ShaftController.Mode.CROSSROAD) {
            h.run(() -> Taps.click(g.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
            h.frames(40);
        }
        for (int i = 0; i < 20 && h.call(() -> g.getPlayScreen().shaft.getMode()) != ShaftController.Mode.MINE; i++) {
            h.run(() -> {
                if (!g.getPlayScreen().shaft.isBlocked() && !g.getPlayScreen().shaft.getCamera().isMoving()) {
                    EventBus.dispatch("INPUT_SWIPE", 0);
                }
            });
            h.frames(20);
        }
    }

    private void swipeUp() {
        for (int i = 0; i < 20 && h.call(() -> g.getPlayScreen().shaft.getMode()) != ShaftController.Mode.UNDERGROUND; i++) {
            h.run(() -> {
                if (!g.getPlayScreen().shaft.isBlocked() && !g.getPlayScreen().shaft.getCamera().isMoving()) {
                    EventBus.dispatch("INPUT_SWIPE", 1);
                }
            });
            h.frames(20);
        }
        h.frames(30);
    }

    private int block() {
        return h.call(() -> g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
    }

    /** The segment of the asteroid where a building of the type stands (the lab may move), or -1. */
    private int segmentOf(Class<?> type) {
        for (int segment = 0; segment < 3; segment++) {
            if (type.isInstance(g.getPlayScreen().getSpaceScene().getUndergroundScript(segment))) {
                return segment;
            }
        }
        return -1;
    }

    /** The mining station, on the segment the player built it on. */
    private AsteroidMiningBuildingScript station() {
        return (AsteroidMiningBuildingScript) g.getPlayScreen().getSpaceScene().getUndergroundScript(segmentOf(AsteroidMiningBuildingScript.class));
    }

    private int stock() {
        int sum = 0;
        for (app.save.counter.IntCounter amount : g.player.getMaterials().values()) {
            sum += amount.get();
        }
        return sum;
    }
}
