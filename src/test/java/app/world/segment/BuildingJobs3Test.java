/*
 * Each test method drives one running game through a player's building jobs, and all of them share
 * that game: start() writes one save, built from building() entries, and launches the harness
 * once. Because the test methods run in name order and share the game's state, later tests depend
 * on earlier ones. t5 closes the shop dialog that t4 leaves open, and t6 relies on the bot still
 * upgrading the crafter after t5. Each test finds a building's script, brings it on screen with
 * open(), then taps and asserts inside h.run on the game's thread.
 */
package app.world.segment;

import static org.junit.Assert.*;

import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Building jobs from a returning player's save that already holds deployed buildings of more kinds:
 * a crafting building, a wind building, a chemistry mining station and an oil building.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildingJobs3Test {

    static GameHarness h;
    static GameScreen g;
    /**
     * Nine zero entries, used as the damage map of both the asteroid mine and the main mine in the
     * save; BuildingJobs4Test reuses it.
     */
    static final String DMG = "[{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0},"
            + "{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0}]";

    /**
     * The progress argument must end with a comma, or be empty, because it is spliced straight
     * before uID. For example, building("wind_building", 0, 3, "") yields uID u-wind_building at
     * level 0, deployed, not upgrading, with workerId -1.
     */
    static String building(String id, int segment, int floor, String progress) {
        return "{blueprint:" + id + ",currentLevel:0,segmentIndex:" + segment + ",floor:" + floor + "," + progress
                + "uID:u-" + id + ",isDeployed:true,isUpgrading:false,isBoostActive:false,workerId:-1}";
    }

    @BeforeClass
    public static void start() {
        // Old saves are deleted first so that the harness loads only the save written below.
        GameHarness.deleteSaves();
        // The second station's uID is renamed to u-sulfur so that its scheduler key
        // u-sulfur_chemical_mining matches the timer entry. endTime is in epoch seconds, current
        // time plus 45, so that timer is still running when t2b reads it.
        GameHarness.writeSave("{UUID:buildings,dataVersion:19,abTestGroup:GROUP_B,terraformingData:{},asteroidMineData:{currentSegment:0,currDmgMap:"
                + DMG + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},introShown:true,ownedBuildings:["
                + building("main_floor", 0, 0, "") + "," + building("terraforming_base_building", 0, 1, "") + ","
                + building("crafting_building", 0, 2, "progressData:{slots:[{quantity:{data:0}},{quantity:{data:0}},{quantity:{data:0}}]},") + ","
                + building("wind_building", 0, 3, "") + "," + building("oil-building", 0, 0, "") + ","
                + building("chemistry_mining_station", 1, 0, "")
                // a second station, saved while it mined sulfur: its timer is due 45 s after the start
                + "," + building("chemistry_mining_station", 2, 0, "progressData:{chemical:sulfur},").replace("u-chemistry_mining_station", "u-sulfur")
                + "],currentBlock:{},cageReward:{},cash:{data:100},crystals:{data:120},materials:{copper-bar:{data:10}},materialSellSettings:{},"
                + "learnedRecipeItems:[],learnedChemicalItems:[sulfur],hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],"
                + "triggerCalled:{welcome_dialog:true,forcing_smelting_building_creation:true},spellUsedTime:{},"
                + "locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},questUnlockMap:{},"
                + "mineData:{currentSegment:8,currDmgMap:" + DMG + "},explorables:[],offerCoinPacks:[[10,1150],[120,12300],[360,32800]],"
                + "newAbTestGroup:GROUP_A,tutorialState:5,universalScheduler:{timers:[{key:u-sulfur_chemical_mining,endTime:" + (System.currentTimeMillis() / 1000 + 45) + "}]},botConfigs:{0:{name:Sprocket,learnedActions:[build,claim]}},"
                + "mixPanel:26,seed:75829172,bulkConfig:{},asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],"
                + "asteroidLog:[]},eventIterationsMap:{halloween:2018,christmas:2018},isGDPRConsentReceived:true}");
        // h.game is only read after start returns, so g is set before any test runs.
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /**
     * Runs on the game thread through h.call and returns the first script registered for the
     * blueprint id. Where two buildings share an id, as the two chemistry stations do, the caller
     * gets whichever comes first.
     */
    static AbstractBuildingScript script(String id) {
        return h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts(id).first());
    }

    /** The chemistry popup's list of chemicals (water, sulfur, nitrogen by price). */
    static Group chemicals() {
        // The popup's container holds a ScrollPane as its first child, and the pane's actor is the
        // list. The lookup is repeated on every call rather than cached.
        return (Group) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) ((Group) g.dialogs.chemistryMiningPopup.getActor().getItem("container")).getChildren().first()).getActor();
    }

    /** Brings the shaft to the building, as the player does, and waits for its dialog. */
    static BuildingDialog2 open(AbstractBuildingScript script) {
        h.run(() -> {
            // Blueprint type 0 marks a building reached by floor; any other type is reached by
            // segment index. A script whose type disagrees with its class fails with a
            // ClassCastException.
            if (script.getBlueprint().type == 0) {
                g.getPlayScreen().shaftController.goToFloor(((com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript) script).getFloor());
            } else {
                g.getPlayScreen().shaftController.selectSegment(((com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript) script).getSegmentIndex());
            }
        });
        // Waits first until the building panel shows this script's view, then until that view
        // stops moving, so that button positions are final before a tap.
        h.waitUntil(() -> g.buildingPanel.getShown() == script.getBuildingView(), 10);
        h.waitUntilStill(() -> script.getBuildingView(), 10); // the dialog slides in before a player taps it
        return (BuildingDialog2) script.getBuildingView();
    }

    @Test
    public void t1CraftACopperNail() {
        AbstractBuildingScript crafter = script("crafting_building");
        BuildingDialog2 dialog = open(crafter);
        // A one-element array, because the lambda below cannot assign a local variable but the
        // later lambda must read the count.
        long[] bars = new long[1];
        h.run(() -> {
            bars[0] = g.player.getMaterialAmount("copper-bar");
            BuildingJobsTest.tap(dialog.getButton("Craft"));
            assertTrue(g.dialogs.recipeSelector.visible);
        });
        // the list is laid out and the selector slides in before a player taps it
        h.waitUntilStill(() -> ((Group) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) ((Group) g.dialogs.recipeSelector.getActor().getItem("container")).getChildren().first()).getActor()).getChildren().first(), 10);
        h.run(() -> {
            Group table = (Group) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) ((Group) g.dialogs.recipeSelector.getActor().getItem("container")).getChildren().first()).getActor();
            // The recipe list's first row is the copper nail; choosing it must take exactly one
            // copper bar at once, inside the same run.
            CompositeActor nail = (CompositeActor) table.getChildren().first();
            BuildingJobsTest.tap(((CompositeActor) nail.getItem("chooseView")).getItem("chooseBtn"));
            assertEquals(bars[0] - 1, g.player.getMaterialAmount("copper-bar"));
        });
    }

    @Test
    public void t2MineAChemical() {
        AbstractBuildingScript station = script("chemistry_mining_station");
        BuildingDialog2 dialog = open(station);
        // the area's name reads above its resources' shares, once they have slid in
        CompositeActor zoneInfo = h.call(() -> (CompositeActor) g.getPlayScreen().hud.root.getItem("zoneInfo"));
        // The resource shares group is taken as zoneInfo's second-to-last child.
        com.badlogic.gdx.scenes.scene2d.Group shares = h.call(() -> (com.badlogic.gdx.scenes.scene2d.Group) zoneInfo.getChildren().get(zoneInfo.getChildren().size - 2));
        // The check waits until the shares have children and the first has no running actions, so
        // their bounds no longer change when the overlap with the name is measured.
        h.waitUntil(() -> zoneInfo.isVisible() && shares.getChildren().size > 0 && !shares.getChildren().first().hasActions(), 10);
        h.run(() -> {
            com.badlogic.gdx.math.Rectangle name = app.ui.dialog.CollectionsLogsQuestsTest.bounds(zoneInfo.getItem("zoneName"), zoneInfo);
            for (com.badlogic.gdx.scenes.scene2d.Actor share : shares.getChildren()) {
                assertFalse(app.ui.dialog.CollectionsLogsQuestsTest.bounds(share, zoneInfo).overlaps(name));
            }
        });
        // before[0] holds the cash and before[1] the water amount, both read before the chemical
        // search is opened.
        long[] before = new long[2];
        h.run(() -> {
            before[0] = g.player.getCash().getValue();
            before[1] = g.player.getMaterialAmount("water");
            BuildingJobsTest.tap(dialog.getButton("ChemSearch"));
            assertTrue(g.dialogs.chemistryMiningPopup.visible);
        });
        // the list is laid out and the popup slides in before a player taps it
        h.waitUntilStill(() -> chemicals().getChildren().first(), 10);
        h.run(() -> {
            Group table = chemicals();
            CompositeActor water = (CompositeActor) table.getChildren().first();
            BuildingJobsTest.tap(((CompositeActor) water.getItem("learnView")).getItem("learnBtn"));
            // Learning water costs exactly 40 cash, taken as the learn button is tapped.
            assertEquals(before[0] - 40, g.player.getCash().getValue());
            BuildingJobsTest.tap(((CompositeActor) water.getItem("chooseView")).getItem("chooseBtn"));
        });
        // Mining water must add exactly two units to the amount read before, within the wait
        // limit.
        h.waitUntil(() -> g.player.getMaterialAmount("water") == before[1] + 2, 10);
    }

    /** After a load: choosing the chemical the station mines again keeps its running time (the saved name is another String). */
    @Test
    public void t2bChoosingTheMinedChemicalAgainKeepsItsTime() {
        AbstractBuildingScript station = h.call(() -> {
            // The station is picked by its saved uID instead of by script(), because two stations
            // share the blueprint id. If none matches, the call returns null and open fails.
            for (AbstractBuildingScript s : g.getPlayScreen().getSpaceScene().getBuildingScripts("chemistry_mining_station")) if (s.getVO().uID.equals("u-sulfur")) return s;
            return null;
        });
        BuildingDialog2 dialog = open(station);
        h.run(() -> BuildingJobsTest.tap(dialog.getButton("ChemSearch")));
        // The wait is on the list's second row, sulfur, since that row is the one tapped.
        h.waitUntilStill(() -> chemicals().getChildren().get(1), 10);
        h.run(() -> {
            Group table = chemicals();
            CompositeActor sulfur = (CompositeActor) table.getChildren().get(1); // water, sulfur, nitrogen by price
            // The time left is read and compared in one run with no frame between, so any change
            // within 0.01 can only come from choosing sulfur again.
            float left = g.dataManager.getTimers().getTimeLeft("u-sulfur_chemical_mining");
            assertTrue(left > 0);
            BuildingJobsTest.tap(((CompositeActor) sulfur.getItem("chooseView")).getItem("chooseBtn"));
            assertEquals(left, g.dataManager.getTimers().getTimeLeft("u-sulfur_chemical_mining"), 0.01f);
        });
    }

    @Test
    public void t3SwitchTheOilBuildingOffAndOnOnTheWindsPower() {
        // The oil building is only checked through its uID; the test reaches it through the
        // electricity dialog.
        AbstractBuildingScript oil = script("oil-building");
        h.run(() -> {
            BuildingJobsTest.tap(g.menu.root.getItem("electricityBox"));
            assertTrue(g.dialogs.electricityDialog.visible);
            Group table = (Group) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) ((Group) g.dialogs.electricityDialog.getActor().getItem("container")).getChildren().first()).getActor();
            // The first row's toggle is taken as the oil building's.
            CompositeActor toggle = (CompositeActor) ((CompositeActor) table.getChildren().first()).getItem("onOffToggle");
            // Wind alone produces 5, and the oil building uses 2; switching it off must bring
            // usage to 0 and drop it from the player's electricity buildings.
            assertEquals(5f, g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("producedElectricity", 0f), 0.01f);
            assertEquals(2f, used(), 0.01f); // the oil building's usage
            assertTrue(g.player.isElectricityBuilding(oil.getVO().uID));
            BuildingJobsTest.tap(toggle);
            assertEquals(0f, used(), 0.01f);
            assertFalse(g.player.isElectricityBuilding(oil.getVO().uID));
            BuildingJobsTest.tap(toggle);
            assertEquals(2f, used(), 0.01f);
            assertTrue(g.player.isElectricityBuilding(oil.getVO().uID));
            BuildingJobsTest.tap(g.dialogs.electricityDialog.getActor().getItem("closeBtn")); // closed by its X, as a player does
        });
        // Thirty frames let the dialog's closing finish before its visibility is checked.
        h.frames(30);
        h.run(() -> assertFalse(g.dialogs.electricityDialog.visible));
    }

    @Test
    public void t4UpgradeWithoutTheMoneyOpensTheQuickOffer() {
        AbstractBuildingScript crafter = script("crafting_building");
        BuildingDialog2 dialog = open(crafter);
        h.run(() -> {
            long cash = g.player.getCash().getValue();
            // The saved cash must be below the upgrade's coin price, so UPGRADE cannot pay.
            assertTrue(cash < crafter.createDialog().price.getCoinPrice());
            BuildingJobsTest.tap(dialog.getButton("Upgrade"));
            assertTrue(g.dialogs.upgradeDialog.visible);
            BuildingJobsTest.tap(g.dialogs.upgradeDialog.getActor().getItem("upgradeBtn"));
            assertTrue("the quick offer", g.ui.shopDialog.visible);
            // The quick offer opens without touching the cash.
            assertEquals(cash, g.player.getCash().getValue());
        });
        h.frames(30);
        // After thirty frames the crafter still must not have started upgrading.
        h.run(() -> assertFalse(crafter.getVO().isUpgrading));
    }

    /**
     * While the bot upgrades the chemistry mining station, the crafter's UPGRADE opens BOTS BUSY; its FINISH takes
     * the price it shows once, finishes the station's upgrade and sets the bot on the crafter's.
     */
    @Test
    public void t5BotsBusysFinishTakesItsPriceOnce() {
        AbstractBuildingScript station = script("chemistry_mining_station");
        AbstractBuildingScript crafter = script("crafting_building");
        h.run(() -> {
            // The quick offer from t4 is still open and would otherwise cover the building
            // dialogs.
            app.game.Ui.close(g.ui.shopDialog); // t4's quick offer
            app.game.Ui.key(com.badlogic.gdx.Input.Keys.G); // the debug key's money pays both upgrades
        });
        // The station's upgrade occupies the only bot, so the crafter's upgrade below opens BOTS
        // BUSY rather than starting.
        upgrade(station);
        h.run(() -> assertTrue(station.getVO().isUpgrading));
        upgrade(crafter);
        // Waits until FINISH stops moving before reading and tapping it.
        h.waitUntilStill(() -> g.dialogs.busyDialog.getActor().getItem("finishBtn"), 10);
        h.run(() -> {
            int crystals = g.player.getCrystals();
            CompositeActor finish = g.dialogs.busyDialog.getActor().getItem("finishBtn");
            // The shown price is parsed from countLbl's text; text other than an integer makes
            // parseInt throw.
            int price = Integer.parseInt(finish.getItem("countLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString());
            BuildingJobsTest.tap(finish);
            // Crystals must drop by exactly the shown price: once, not twice.
            assertEquals(crystals - price, g.player.getCrystals());
            assertFalse(station.getVO().isUpgrading);
            assertTrue(crafter.getVO().isUpgrading);
        });
    }

    /**
     * Upgrading the wind building shows its next level's part: its layout had no "lvlN" parts, so levelUp's lookup of
     * "lvl1" crashed the game. The bot still upgrades the crafter (t5), so the upgrade starts from BOTS BUSY's FINISH.
     */
    @Test
    public void t6UpgradeTheWindBuilding() {
        AbstractBuildingScript wind = script("wind_building");
        // The bot is busy with the crafter since t5, so this call also ends on BOTS BUSY, and
        // FINISH starts the wind building's upgrade.
        upgrade(wind);
        h.waitUntilStill(() -> g.dialogs.busyDialog.getActor().getItem("finishBtn"), 10);
        h.run(() -> {
            BuildingJobsTest.tap(g.dialogs.busyDialog.getActor().getItem("finishBtn"));
            assertTrue(wind.getVO().isUpgrading);
            // Starting the upgrade must reveal the next level's part, the block item named lvl1.
            assertTrue(wind.getView().blockItems.get("lvl1").visible);
        });
    }

    /** The building's Upgrade, then the upgrade dialog's UPGRADE once it has slid in. */
    static void upgrade(AbstractBuildingScript building) {
        // If the bot is busy, tapping UPGRADE opens BOTS BUSY instead of starting the job, so
        // callers wait for FINISH themselves.
        BuildingDialog2 dialog = open(building);
        h.run(() -> BuildingJobsTest.tap(dialog.getButton("Upgrade")));
        h.waitUntilStill(() -> g.dialogs.upgradeDialog.getActor().getItem("upgradeBtn"), 10);
        h.run(() -> BuildingJobsTest.tap(g.dialogs.upgradeDialog.getActor().getItem("upgradeBtn")));
    }

    /**
     * Reads the scene's usingElectricity statistic, with 0 when it has no entry.
     */
    static float used() {
        return g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("usingElectricity", 0f);
    }
}
