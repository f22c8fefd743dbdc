package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.core.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The story that triggers.xml plays (issue 56), for a player deep in zone 10 (segment 115, the iron
 * expedition building at 113): the quest steps' rewards (a tape, a recipe, a hidden recipe listed),
 * the flight over the peak when the shaft climbs above the rooftop, the intro flight at a cleared
 * segment that crashes and hands the HUD back, and the rocket that stands on the roof once its base
 * is had and launches into the time travel at the rooftop.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTriggersTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        String dmg = AsteroidTest.DMG_MAP;
        long now = System.currentTimeMillis();
        GameHarness.deleteSaves();
        GameHarness.writeSave("{UUID:story,lastSaved:" + now + ",lastIngame:" + now + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,currDmgMap:" + dmg + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,currentLevel:10,ownedBuildings:[" + building("main_floor", 0, 0) + ","
                + building("iron_expedition_building", 113, 0)
                + "],currentBlock:{},cageReward:{},cash:{data:100},crystals:{data:120},materials:{copper:{data:50},coal:{data:5}},materialSellSettings:{},"
                + "learnedRecipeItems:[],hiddenRecipiesUnlockMap:[],featureUnlockMap:[transfer],unlockedSpells:[mining-laser,disposable-bots],"
                + "triggerCalled:{welcome_dialog:true,forcing_smelting_building_creation:true},spellUsedTime:{},"
                + "locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},questUnlockMap:{},"
                + "mineData:{currentSegment:115,currDmgMap:" + dmg + "},explorables:[],newAbTestGroup:GROUP_A,tutorialState:5,universalScheduler:{timers:[]},"
                + "seed:75829172,bulkConfig:{rated:\"true\"},asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],asteroidLog:[]},"
                + "isGDPRConsentReceived:true}");
        h = GameHarness.start(false);
        g = h.game;
    }

    static String building(String id, int segment, int floor) {
        return "{blueprint:" + id + ",currentLevel:0,segmentIndex:" + segment + ",floor:" + floor + ","
                + "uID:u-" + id + ",isDeployed:true,isUpgrading:false,isBoostActive:false,workerId:-1}";
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** The shaft climbs to the rooftop (the lift's swipes) and waits there. */
    static void toRooftop() {
        h.waitUntil(() -> {
            ShaftController shaft = g.getPlayScreen().shaftController;
            if (shaft.getMode() != ShaftController.Mode.ROOFTOP && !shaft.isMoving()) {
                EventBus.dispatch("INPUT_SWIPE", 1);
            }
            return shaft.getMode() == ShaftController.Mode.ROOFTOP && !shaft.isMoving();
        }, 30);
    }

    @Test
    public void t1_questStepsGiveTheirRewards() {
        // The deep player's row quest is done at the start: its tape is found, and LOGS lists it.
        h.waitUntil(() -> g.player.getFoundTapes().size > 0 && g.player.getFoundTapes().first().id.equals("first-log-tape"), 10);
        int nails = h.call(() -> g.player.getMaterialAmount("copper-nail"));
        h.run(() -> EventBus.dispatch("QUEST_COMPLETE", "q_upgrade_mining"));
        h.run(() -> EventBus.dispatch("QUEST_COMPLETE", "q_gain_coins"));
        h.run(() -> {
            assertEquals(nails + 1, g.player.getMaterialAmount("copper-nail"));
            assertTrue(g.player.getHiddenRecipes().contains("wire", false));
        });
    }

    @Test
    public void t2_theFlightOverThePeakPlaysAtTheRooftop() {
        toRooftop();
        h.waitUntil(() -> g.engine.getSystem(app.intro.IntroScene.class) != null, 10);
        h.waitUntil(() -> g.engine.getSystem(app.intro.IntroScene.class) == null, 60);
    }

    @Test
    public void t3_theIntroFlightCrashesAndHandsBackTheHud() {
        h.run(() -> EventBus.fire("SEGMENT_CLEARED"));
        h.waitUntil(() -> g.engine.getSystem(app.intro.AircraftMiningScript.class) != null && !g.getPlayScreen().ui.hudGroup.isTouchable(), 10);
        // it climbs into space, its engines fail, it falls back and the mining laser explodes at the surface
        h.waitUntil(() -> g.getPlayScreen().ui.hudGroup.isTouchable(), 90);
    }

    @Test
    public void t4_theRocketStandsOnTheRoofAndLaunches() {
        // the iron elder gives the rocket's base (IronBossBlock): the rocket stands on the roof
        h.run(() -> g.player.addMaterialAmount("rocket-base-one", 1));
        h.waitUntil(() -> g.player.getRoofItem().equals("rocket"), 10);
        toRooftop();
        // a swipe up from the rooftop climbs the rocket: the launch: the HUD goes, the mission is done, the rocket lifts off its pad
        h.run(() -> EventBus.dispatch("INPUT_SWIPE", 1));
        h.waitUntil(() -> g.player.isRockerMissionDone(), 10);
        h.run(() -> assertFalse(g.getPlayScreen().ui.root.isTouchable()));
        h.waitUntil(() -> phase() >= 3, 60);
    }

    static int phase() throws Exception {
        java.lang.reflect.Field f = app.intro.TimeTravelScene.class.getDeclaredField("phase");
        f.setAccessible(true);
        return f.getInt(g.engine.getSystem(app.intro.TimeTravelScene.class));
    }
}
