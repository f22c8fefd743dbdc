/*
 * Writes a returning player's save holding a tech lab, a trade building, an oil well and an
 * observatory, then starts the game once for the whole class and drives it with taps as a player
 * would. The tests run in name order and share state: t2 starts the Mining Boost whose timer t2b
 * lets run out, t3 leaves the trade dialog open for t3b, and t4 restarts the app last. Game state
 * is read and changed inside h.run and h.call, and h.waitUntil and h.waitUntilStill give dialogs
 * time to appear and settle before a tap. The helpers script, open and row find a building's
 * script, bring up its dialog and pick a row of a scrolled list by its label.
 */
package app.world.segment;

import static org.junit.Assert.*;

import app.game.GameHarness;
import app.game.GameScreen;
import app.game.Ui;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TradeBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A returning player's save with a tech lab and a trade building: the game starts, a tech runs, materials trade. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TechLabTradeTest {

    /**
     * Set once in start and read by every test and helper, so all the tests act on one running
     * game.
     */
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        // Saves are deleted first so that the save written next is the only one the game can load.
        GameHarness.deleteSaves();
        // The figures here are the ones the tests count on: 5000 coins cover t2's 1000-coin tech,
        // 60 emeralds cover t3's 50-emerald portal, and 10 silver bars give t3 something to sell;
        // tutorialState, the welcome trigger and GDPR consent let play start without the intro
        // dialogs.
        GameHarness.writeSave("{UUID:labs,dataVersion:19,abTestGroup:GROUP_B,terraformingData:{},asteroidMineData:{currentSegment:0,currDmgMap:"
                + BuildingJobs3Test.DMG + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},introShown:true,ownedBuildings:["
                + BuildingJobs3Test.building("main_floor", 0, 0, "") + "," + BuildingJobs3Test.building("terraforming_base_building", 0, 1, "") + ","
                + BuildingJobs3Test.building("tech_lab_building", 0, 0, "") + "," + BuildingJobs3Test.building("oil-building", 2, 0, "") + ","
                + BuildingJobs3Test.building("trade_building", 0, 2, "") + "," + BuildingJobs3Test.building("observatory_building", 0, 3, "")
                + "],currentBlock:{},cageReward:{},cash:{data:5000},crystals:{data:120},materials:{emerald-jew:{data:60},silver-bar:{data:10}},materialSellSettings:{},"
                + "learnedRecipeItems:[],hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],"
                + "triggerCalled:{welcome_dialog:true,forcing_smelting_building_creation:true},spellUsedTime:{},"
                + "locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},questUnlockMap:{},"
                + "mineData:{currentSegment:8,currDmgMap:" + BuildingJobs3Test.DMG + "},explorables:[],offerCoinPacks:[[10,1150],[120,12300],[360,32800]],"
                + "newAbTestGroup:GROUP_A,tutorialState:5,universalScheduler:{timers:[]},botConfigs:{0:{name:Sprocket,learnedActions:[build,claim]}},"
                + "mixPanel:26,seed:75829172,bulkConfig:{},asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],"
                + "asteroidLog:[]},eventIterationsMap:{halloween:2018,christmas:2018},isGDPRConsentReceived:true}");
        // The game starts only after the save is written, so it loads that save.
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /**
     * Each building counts as loaded only if its script already has a building view.
     */
    @Test
    public void t1TheSavedLabAndTradeBuildingLoad() {
        assertNotNull(h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts("tech_lab_building").first().getBuildingView()));
        assertNotNull(h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts("trade_building").first().getBuildingView()));
    }

    /**
     * Takes the first script of the given blueprint id; the save holds one of each, so that is the
     * building the tests mean.
     */
    static AbstractBuildingScript script(String id) {
        return h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts(id).first());
    }

    /** Brings the shaft to the building, as the player does, and waits for its dialog. */
    static BuildingDialog2 open(AbstractBuildingScript script) {
        // Above-ground buildings are reached by their floor and the rest by their segment; a
        // script of neither kind would fail the cast.
        h.run(() -> {
            if (script instanceof TopgroundBuildingScript) {
                g.getPlayScreen().shaftController.goToFloor(((TopgroundBuildingScript) script).getFloor());
            } else {
                g.getPlayScreen().shaftController.selectSegment(((UndergroundBuildingScript) script).getSegmentIndex());
            }
        });
        // First waits for the panel to show this very building's view, then for that view to stop
        // moving, so a tap lands where a player's would.
        h.waitUntil(() -> g.buildingPanel.getShown() == script.getBuildingView(), 10);
        h.waitUntilStill(() -> script.getBuildingView(), 10); // the dialog slides in before a player taps it
        return (BuildingDialog2) script.getBuildingView();
    }

    /** The row of a dialog's scrolled list whose "name" label reads the name. */
    public static CompositeActor row(CompositeActor dialog, String name) {
        // Follows the dialog's layout: its "container" group's first child is a ScrollPane whose
        // actor is the table of rows, each a CompositeActor with a "name" label.
        Group table = (Group) ((ScrollPane) ((Group) dialog.getItem("container")).getChildren().first()).getActor();
        for (Actor a : table.getChildren()) {
            if (((CompositeActor) a).getItem("name", Label.class).getText().toString().equals(name)) return (CompositeActor) a;
        }
        // Returns null when no row has that name, which t2 uses to check that a tech is not
        // listed.
        return null;
    }

    @Test
    public void t2ResearchAndRunAMiningBoost() {
        com.gartevik.demolisher.logic.building.scripts.TechLabBuildingScript lab =
                (com.gartevik.demolisher.logic.building.scripts.TechLabBuildingScript) script("tech_lab_building");
        BuildingDialog2 dialog = open(lab);
        // One-element arrays let the lambdas below hand values back out to the test.
        CompositeActor[] boost = new CompositeActor[1];
        long[] cash = new long[1];
        h.run(() -> {
            // The starting cash is kept so the balance can be set and restored by differences.
            cash[0] = g.player.getCash().getValue();
            BuildingJobsTest.tap(dialog.getButton("Tech"));
            assertTrue(g.dialogs.techSelector.visible);
        });
        h.waitUntilStill(() -> row(g.dialogs.techSelector.getActor(), "Mining Boost"), 10); // the list is laid out and the selector slides in before a player taps it
        h.run(() -> {
            assertNull("napalm is an asteroid tech: the Earth lab doesn't list it", row(g.dialogs.techSelector.getActor(), "Napalm"));
            boost[0] = row(g.dialogs.techSelector.getActor(), "Mining Boost");
            Ui.scrollTo(boost[0]); // the list swiped to the row
            BuildingJobsTest.tap(boost[0].getItem("selectBtn"));
            assertFalse(g.dialogs.techSelector.visible);
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(dialog.getButton("Execute")), 10);
        // with 500 of its 1000 coins, EXECUTE's refusal names what is missing
        h.run(() -> {
            // Brings the balance to exactly 500: with 5000 at the start this adds -4500, half of
            // the tech's 1000-coin price.
            g.player.addCash(500 - cash[0]);
            BuildingJobsTest.tap(dialog.getButton("Execute"));
            assertFalse(lab.researchStarted);
        });
        // The refusal appears as text somewhere on the stage, so the whole stage is searched for
        // it.
        h.waitUntil(() -> app.guild.StandIn.shows(g.getPlayScreen().hud.root.getStage().getRoot(), "Not enough resources: Coins"), 10);
        h.run(() -> {
            // Adds the 4500 back, so after EXECUTE the balance is 5000 - 1000 = 4000, as asserted
            // next.
            g.player.addCash(cash[0] - 500);
            BuildingJobsTest.tap(dialog.getButton("Execute"));
            assertEquals(cash[0] - 1000, g.player.getCash().getValue());
            // The timer's key is the lab's uID followed by "_mining-boost"; t2b builds the same
            // key to follow it.
            assertTrue(g.player.getScheduler().hasTimer(lab.getVO().uID + "_mining-boost"));
            assertTrue(lab.researchStarted);
            assertFalse("TECH_EXECUTED puts the tech's row on its cooldown", boost[0].getItem("selectBtn").isVisible());
        });
        // the tech's start, update and end tasks run, and the end frees the lab
        h.waitUntil(() -> !lab.researchStarted, 10);
    }

    /** A trip to TERRA and back while the Mining Boost's time runs: the rebuilt row gives SELECT back at its end. */
    @Test
    public void t2bAfterATripTheBoostsRowGivesSelectBack() {
        // t2 left the Mining Boost's timer running, which this test needs.
        AbstractBuildingScript lab = script("tech_lab_building");
        String timer = lab.getVO().uID + "_mining-boost";
        // Opens the location buttons so the trip can start.
        h.run(() -> BuildingJobsTest.tap(g.getPlayScreen().hud.getHudActor("distance").getItem("upAll")));
        // Travels out to TERRA first and then back to Earth, in that order.
        for (String button : new String[] {"terraformingLocBtn", "earthLocBtn"}) {
            // the jump's flash has faded and the button has slid in before a player taps it
            h.waitUntil(() -> app.game.Ui.onScreen(g.getPlayScreen().hud.findActor(button))
                    && app.game.HudFaultsTest.tapReaches(g.getPlayScreen().hud.findActor(button)), 20);
            h.waitUntilStill(() -> g.getPlayScreen().hud.findActor(button), 10);
            h.run(() -> BuildingJobsTest.tap(g.getPlayScreen().hud.findActor(button)));
        }
        // The trip counts as done once the location is Earth again and the TERRA button takes taps
        // once more.
        h.waitUntil(() -> g.getPlayScreen().getLocation() == app.screen.effects.LocationScreen.LocationType.EARTH
                && app.game.HudFaultsTest.tapReaches(g.getPlayScreen().hud.findActor("terraformingLocBtn")), 20);
        BuildingDialog2 dialog = open(lab);
        h.run(() -> {
            assertTrue("the boost's time still runs", g.player.getScheduler().hasTimer(timer));
            BuildingJobsTest.tap(dialog.getButton("Tech"));
        });
        h.waitUntilStill(() -> row(g.dialogs.techSelector.getActor(), "Mining Boost"), 10);
        CompositeActor boost = h.call(() -> row(g.dialogs.techSelector.getActor(), "Mining Boost"));
        h.run(() -> {
            // The tech selector is rebuilt after the trip, and while the timer runs its row hides
            // SELECT.
            assertFalse(boost.getItem("selectBtn").isVisible());
            // Leaves the timer almost spent, so its end comes within the wait below.
            g.player.getScheduler().setRemainingTime(timer, 1); // the rest of its two minutes go by
        });
        // SELECT coming back shows the rebuilt row still listens for the timer's end.
        h.waitUntil(() -> boost.getItem("selectBtn").isVisible(), 10);
        h.run(() -> {
            assertFalse(g.player.getScheduler().hasTimer(timer));
            BuildingJobsTest.tap(boost.getItem("selectBtn"));
            assertFalse(g.dialogs.techSelector.visible);
        });
    }

    @Test
    public void t3OpenATradeLocationAndSellThere() {
        TradeBuildingScript trade = (TradeBuildingScript) script("trade_building");
        BuildingDialog2 dialog = open(trade);
        h.run(() -> {
            BuildingJobsTest.tap(dialog.getButton("Locations"));
            assertTrue(g.dialogs.locationDialog.visible);
        });
        h.waitUntilStill(() -> g.dialogs.locationDialog.getActor(), 10); // the list is laid out and the dialog slides in before a player taps it
        h.run(() -> {
            // The list is scrolled so that the row's button is on screen before the tap.
            Ui.scrollTo(row(g.dialogs.locationDialog.getActor(), "Greece"));
            BuildingJobsTest.tap(row(g.dialogs.locationDialog.getActor(), "Greece").getItem("selectBtn"));
            assertFalse(g.dialogs.locationDialog.visible);
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(dialog.getButton("Open")), 10);
        h.run(() -> {
            // the portal's price reads whole, inside the window
            CompositeActor info = (CompositeActor) dialog.findActor("openCostInfo");
            // The price text must fit inside its info box, and the next lines check that the box
            // lies within the stage's width.
            app.ui.dialog.CollectionsLogsQuestsTest.fits(info.getItem("text"), info, null);
            com.badlogic.gdx.math.Rectangle place = app.ui.dialog.CollectionsLogsQuestsTest.bounds(info, info.getStage().getRoot());
            assertTrue(place.toString(), place.x >= 0 && place.x + place.width <= info.getStage().getWidth());
            long emeralds = g.player.getMaterialAmount("emerald-jew");
            BuildingJobsTest.tap(dialog.getButton("Open"));
            // Opening the Greece portal costs 50 emeralds, 60 down to 10 with the saved stock.
            assertEquals(emeralds - 50, g.player.getMaterialAmount("emerald-jew"));
            assertEquals("greece", trade.getRenderIndex().get());
            // The key that updateRealResources returns must have a running timer once the location
            // is open.
            assertTrue(g.player.getScheduler().hasTimer(trade.updateRealResources()));
            BuildingJobsTest.tap(dialog.getButton("Trade"));
            assertTrue(g.dialogs.tradeDialog.visible);
        });
        // Gives the trade dialog frames to lay out its list before rows are looked up.
        h.frames(30);
        h.run(() -> {
            Ui.scrollTo(row(g.dialogs.tradeDialog.getActor(), "Silver Bar"));
            long cash = g.player.getCash().getValue();
            long bars = g.player.getMaterialAmount("silver-bar");
            // The first SELL picks the row; the second, on the selected item, carries out the
            // sale.
            BuildingJobsTest.tap(row(g.dialogs.tradeDialog.getActor(), "Silver Bar").getItem("sellBtn"));
            BuildingJobsTest.tap(((CompositeActor) g.dialogs.tradeDialog.getActor().getItem("selectedListItem")).getItem("sellBtn"));
            long sold = bars - g.player.getMaterialAmount("silver-bar");
            assertTrue(sold > 0);
            // The cash gained equals the bars sold times the building's price for silver bars.
            assertEquals(cash + sold * trade.getTradePrice("silver-bar"), g.player.getCash().getValue());
        });
    }

    /** Past the tutorial, a chosen material's sell slider starts at the whole stock: SELL then sells it all. */
    @Test
    public void t3bTheSellSliderStartsAtTheWholeStock() {
        // Counts on t3 having left the trade dialog open; six bars are added so there is stock to
        // sell.
        h.run(() -> {
            g.player.addMaterial("silver-bar", 6);
            assertTrue(g.dialogs.tradeDialog.visible);
            Ui.scrollTo(row(g.dialogs.tradeDialog.getActor(), "Silver Bar"));
            BuildingJobsTest.tap(row(g.dialogs.tradeDialog.getActor(), "Silver Bar").getItem("sellBtn"));
            BuildingJobsTest.tap(((CompositeActor) g.dialogs.tradeDialog.getActor().getItem("selectedListItem")).getItem("sellBtn"));
            // None left shows that the slider started at the whole stock rather than at a part of
            // it.
            assertEquals(0, g.player.getMaterialAmount("silver-bar"));
        });
    }

    /**
     * MOVE takes the lab onto the oil well's segment and the well onto the lab's, on screen and in
     * the save, across a restart; the buildings above ground, which stand on segment 0 too, stay.
     */
    @Test
    public void t4TheLabSwapsWithTheOilWell() {
        UndergroundBuildingScript lab = (UndergroundBuildingScript) script("tech_lab_building");
        UndergroundBuildingScript oil = (UndergroundBuildingScript) script("oil-building");
        AbstractBuildingScript observatory = script("observatory_building");
        BuildingDialog2 dialog = open(lab);
        // MOVE is only tapped once the lab is idle, after t2's research has ended.
        h.waitUntil(() -> lab.isIdle(), 10);
        // The first MOVE starts the move, selecting segment 2 picks the oil well, and the second
        // MOVE makes the swap.
        h.run(() -> BuildingJobsTest.tap(dialog.getButton("Move")));
        h.run(() -> g.getPlayScreen().shaftController.selectSegment(2));
        h.waitUntilStill(() -> lab.getBuildingView(), 10);
        h.run(() -> {
            BuildingJobsTest.tap(dialog.getButton("Move"));
            assertEquals(lab, g.getPlayScreen().getSpaceScene().getUndergroundScript(2));
            assertEquals(oil, g.getPlayScreen().getSpaceScene().getUndergroundScript(0));
            assertEquals(2, lab.getVO().segmentIndex);
            assertEquals(0, oil.getVO().segmentIndex);
            // The observatory also has segment index 0 and must not be moved along with the lab.
            assertEquals(0, observatory.getVO().segmentIndex);
        });
        // the swap is saved at once: after a restart each stands on its new segment
        h.run(() -> app.core.EventBus.fire("RESTART_APP"));
        // Waits for the old play screen to go away and then for a new one whose segment 2 is
        // filled, so the checks run on the reloaded game.
        h.waitUntil(() -> g.getPlayScreen() == null, 30);
        h.waitUntil(() -> g.getPlayScreen() != null && g.getPlayScreen().getSpaceScene().getUndergroundScript(2) != null, 90);
        h.run(() -> {
            // The scripts are new objects after the restart, so they are compared by blueprint id.
            assertEquals("tech_lab_building", g.getPlayScreen().getSpaceScene().getUndergroundScript(2).getBlueprint().id);
            assertEquals("oil-building", g.getPlayScreen().getSpaceScene().getUndergroundScript(0).getBlueprint().id);
        });
    }
}
