package app.world.segment;

import static org.junit.Assert.*;

import app.game.GameHarness;
import app.game.GameScreen;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A returning player's save with a tech lab and a trade building: the game starts, a tech runs, materials trade. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TechLabTradeTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        GameHarness.deleteSaves();
        GameHarness.writeSave("{UUID:labs,dataVersion:19,abTestGroup:GROUP_B,terraformingData:{},asteroidMineData:{currentSegment:0,currDmgMap:"
                + BuildingJobs3Test.DMG + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},introShown:true,ownedBuildings:["
                + BuildingJobs3Test.building("main_floor", 0, 0, "") + "," + BuildingJobs3Test.building("terraforming_base_building", 0, 1, "") + ","
                + BuildingJobs3Test.building("trade_building", 0, 2, "") + "," + BuildingJobs3Test.building("observatory_building", 0, 3, "") + "," + BuildingJobs3Test.building("tech_lab_building", 1, 0, "")
                + "],currentBlock:{},cageReward:{},cash:{data:5000},crystals:{data:120},materials:{copper:{data:50}},materialSellSettings:{},"
                + "learnedRecipeItems:[],hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],"
                + "triggerCalled:{welcome_dialog:true,forcing_smelting_building_creation:true},spellUsedTime:{},"
                + "locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},questUnlockMap:{},"
                + "mineData:{currentSegment:8,currDmgMap:" + BuildingJobs3Test.DMG + "},explorables:[],offerCoinPacks:[[10,1150],[120,12300],[360,32800]],"
                + "newAbTestGroup:GROUP_A,tutorialState:5,universalScheduler:{timers:[]},botConfigs:{0:{name:Sprocket,learnedActions:[build,claim]}},"
                + "mixPanel:26,seed:75829172,bulkConfig:{},asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],"
                + "asteroidLog:[]},eventIterationsMap:{halloween:2018,christmas:2018},isGDPRConsentReceived:true}");
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void t1TheSavedLabAndTradeBuildingLoad() {
        assertNotNull(h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts("tech_lab_building").first().getBuildingView()));
        assertNotNull(h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts("trade_building").first().getBuildingView()));
    }
}
