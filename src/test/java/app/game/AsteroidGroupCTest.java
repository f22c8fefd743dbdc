package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.guild.StandIn;
import app.screen.effects.LocationScreen;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterCorruptedBlock;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 40, group C: every C code makes a water asteroid, whose last row of each area is its corrupted
 * water. From a save whose observatory has travelled to CA54: the jump, GO DOWN, and taps dig on past
 * the first area's corrupted water (its drawing took the UI's batch, which is not drawing then).
 */
public class AsteroidGroupCTest {

    static GameServer server;
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        GameHarness.deleteSaves();
        long now = System.currentTimeMillis();
        GameHarness.writeSave("{UUID:astroc,lastSaved:" + now + ",lastIngame:" + now + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,segmentMinedResource:[{},{},{}],currDmgMap:" + AsteroidTest.DMG_MAP
                + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,ownedBuildings:[" + String.format(AsteroidTest.BUILDING, "main_floor", 0, 0) + ","
                + String.format(AsteroidTest.BUILDING, "observatory_building", 1, 1) + "],currentBlock:{},cageReward:{},"
                + "cash:{data:50000},crystals:{data:500},materials:{},materialSellSettings:{},learnedRecipeItems:[],"
                + "hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],triggerCalled:{welcome_dialog:true,unlock_first_asteroid:true},"
                + "spellUsedTime:{},locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},"
                + "questUnlockMap:{},mineData:{currentSegment:7,currDmgMap:" + AsteroidTest.DMG_MAP + "},currentLevel:30,tutorialState:5,explorables:[],"
                + "newAbTestGroup:GROUP_A,universalScheduler:{cursorTime:" + now / 1000 + ",timers:[]},seed:378926247,bulkConfig:{rated:true},isGDPRConsentReceived:true,"
                + "asteroidData:{selectedAsteroidID:CA54,miningAsteroidID:CA54,specialAsteroidsUnlockList:[AW01],asteroidLog:[{AW01:{asteroidID:AW01,state:4}},{CA54:{asteroidID:CA54,state:3}}]}}");
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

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
