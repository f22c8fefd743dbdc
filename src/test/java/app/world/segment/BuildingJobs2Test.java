/*
 * Drives the running game through one GameHarness loaded with the returning player's save, patched
 * to add a solar building. The tests check the electricity balance dialog, the boost station's
 * layout and its Boost All purchase, and smelting a copper bar on the roof. start builds the
 * harness and screen that every test shares. Each test queues UI work with h.run or h.call and
 * polls with waitUntil or waitUntilStill. Tests run in name order, so t2 runs before t3 despite
 * the source order, and each test sees the state the earlier ones left.
 */
package app.world.segment;

import static org.junit.Assert.*;

import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** More building jobs from the returning player's save (saves/Demolisher): electricity, boost all, a recipe. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildingJobs2Test {

    /**
     * Set once in start and shared by every test. stop tears it down after the last one.
     */
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() throws Exception {
        // Cleared first so that only the save written below is loaded.
        GameHarness.deleteSaves();
        // The returning player's save with a solar building on the roof, so the HUD's electricity box shows its balance.
        java.util.Properties save = new java.util.Properties();
        save.loadFromXML(BuildingJobs2Test.class.getResourceAsStream("/saves/Demolisher"));
        // The replace inserts the solar building ahead of the main floor in ownedBuildings. If
        // that exact text is absent, the decrypted save is written unchanged.
        GameHarness.writeSave(app.util.AesCipher.decrypt(save.getProperty("Demolisher Preferences")).replace("ownedBuildings:[{blueprint:main_floor",
                "ownedBuildings:[{blueprint:solar_building,currentLevel:0,segmentIndex:0,floor:1,progressData:{energyVolume:0},uID:solar-1,isDeployed:true,isUpgrading:false,isBoostActive:false,workerId:-1},{blueprint:main_floor"));
        h = GameHarness.start(false);
        g = h.game;
        // Uses BuildingJobsTest's helper before any test taps the UI.
        BuildingJobsTest.acceptPrivacy(h);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /**
     * Returns the Table inside the first ScrollPane among the building dialog's container
     * children, or null when the container has no ScrollPane.
     */
    static com.badlogic.gdx.scenes.scene2d.ui.Table newBuildingItems() {
        for (com.badlogic.gdx.scenes.scene2d.Actor actor
                : ((com.badlogic.gdx.scenes.scene2d.Group) g.buildingDialog.dialog.getItem("container")).getChildren()) {
            if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) {
                return (com.badlogic.gdx.scenes.scene2d.ui.Table) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) actor).getActor();
            }
        }
        return null;
    }

    @Test
    public void t1ElectricityBoxOpensTheBalance() {
        h.run(() -> {
            CompositeActor box = (CompositeActor) g.menu.root.getItem("electricityBox");
            BuildingJobsTest.tap(box);
            assertTrue(g.dialogs.electricityDialog.visible);
            CompositeActor bar = (CompositeActor) g.dialogs.electricityDialog.getActor().getItem("progressBar");
            // The statistics hold Float values. The double cast unboxes and then truncates, so
            // 12.7 becomes 12, the whole number the bar's label is compared with, as in "12/30".
            int used = (int) (float) g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("usingElectricity", 0f);
            int produced = (int) (float) g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("producedElectricity", 0f);
            String text = null;
            // If the bar holds several Labels, the last one is the one checked.
            for (com.badlogic.gdx.scenes.scene2d.Actor a : bar.getChildren()) {
                if (a instanceof Label) text = ((Label) a).getText().toString();
            }
            assertEquals(used + "/" + produced, text);
        });
        // The dialog's X closes it, once it shows.
        h.waitUntilStill(() -> g.dialogs.electricityDialog.getActor().getItem("closeBtn"), 10);
        h.run(() -> BuildingJobsTest.tap(g.dialogs.electricityDialog.getActor().getItem("closeBtn")));
        assertFalse(h.call(() -> g.dialogs.electricityDialog.visible));
    }

    @Test
    public void t3BoostAllFromTheBoostStation() {
        // Selecting segment 0 is what opens the building dialog that the next wait polls for.
        h.run(() -> g.getPlayScreen().shaftController.selectSegment(0));
        h.waitUntil(() -> g.buildingDialog.visible && newBuildingItems().getChildren().size > 0, 10);
        // Builds the first building the dialog offers. The wait after it needs segment 0's
        // underground script to exist.
        h.run(() -> BuildingJobsTest.tap(((CompositeActor) newBuildingItems().getChildren().get(0)).getItem("buildBtn")));
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getUndergroundScript(0) != null, 10);
        h.run(() -> {
            // the warehouse's Send button opens it so (SpaceClickListener)
            g.uiManager.dialog.open();
            app.ui.dialog.BoostStationDialog station = g.dialogs.boostStationDialog;
            assertTrue(station.visible);
            // each filter's caption reads inside its toggle, its count beside it
            CompositeActor counts = station.getActor().getItem("countItem");
            // Each pair names a toggle and the id of its count label.
            String[][] filters = {{"miningIcon", "miningLbl"}, {"chemIcon", "chemMiningLbl"}, {"oilIcon", "oilMiningLbl"}, {"techIcon", "techLbl"}};
            for (String[] filter : filters) {
                CompositeActor toggle = counts.getItem(filter[0]);
                for (Label caption : app.ui.dialog.CollectionsLogsQuestsTest.labels(toggle, new com.badlogic.gdx.utils.Array<>())) {
                    app.ui.dialog.CollectionsLogsQuestsTest.fits(caption, toggle, null);
                }
                for (String[] other : filters) {
                    // No toggle may overlap any count label, its own included, nor any other
                    // toggle. The message names the toggle and the label being compared.
                    assertTrue(filter[0] + " " + other[1], !app.ui.dialog.CollectionsLogsQuestsTest.bounds(toggle, counts).overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(counts.getItem(other[1]), counts))
                            && (other == filter || !app.ui.dialog.CollectionsLogsQuestsTest.bounds(toggle, counts).overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(counts.getItem(other[0]), counts))));
                }
            }
            int crystals = g.player.getCrystals();
            CompositeActor boostAll = (CompositeActor) station.getActor().getItem("boostAllBtn");
            // The price is read from the button's own label and must be positive, so the confirm
            // below has something to spend.
            int price = Integer.parseInt(((Label) boostAll.getItem("price")).getText().toString());
            assertTrue(price > 0);
            BuildingJobsTest.tap(boostAll);
            assertTrue(g.dialogs.confirmDialog.visible);
            BuildingJobsTest.tap(g.dialogs.confirmDialog.getActor().getItem("confirmBtn"));
            // Confirming charges exactly that price, for example 500 crystals minus a price of 120
            // leaves 380. The label then shows 0 because nothing is left to boost.
            assertEquals(crystals - price, g.player.getCrystals());
            assertEquals("0", ((Label) boostAll.getItem("price")).getText().toString());
            // Every mining station must have its boost active, not only the first.
            for (com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript s
                    : g.getPlayScreen().getSpaceScene().getBuildingScripts("mining_station")) {
                assertTrue(s.isBoostActive());
            }
        });
    }

    @Test
    public void t2SmeltACopperBar() {
        h.run(() -> g.getPlayScreen().shaftController.moveToRooftop());
        h.waitUntil(() -> g.buildingDialog.visible && newBuildingItems().getChildren().size > 0, 10);
        h.run(() -> BuildingJobsTest.tap(((CompositeActor) newBuildingItems().getChildren().get(0)).getItem("buildBtn")));
        // The smelter is the third roof building, so its script sits at topground index 2.
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getTopgroundCount() == 3, 10); // the main floor, the solar building, the smelter
        com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript smelter =
                (com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript) h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(2));
        // A longer timeout than the others, to let the building finish deploying.
        h.waitUntil(() -> smelter.getVO().isDeployed, 20);
        // the materials debug key, before the lift goes to the smelter (the key's toasts close a building's dialog)
        h.run(() -> g.getPlayScreen().inputHandler.keyDown(com.badlogic.gdx.Input.Keys.R));
        // among them the rocket's base: the rocket stands on the roof and the shaft flies there
        app.camera.ShaftController shaft = h.call(() -> g.getPlayScreen().shaftController);
        // The R key sends the shaft to the roof. Moving it again before it settles in ROOFTOP mode
        // would race that trip.
        h.waitUntil(() -> shaft.getMode() == app.camera.ShaftController.Mode.ROOFTOP && !shaft.isMoving(), 10);
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(2));
        h.frames(60); // the lift passes the solar building's floor on its way up
        // The panel must show the smelter's own view and that view must be on a stage, otherwise
        // the tap below hits nothing.
        h.waitUntil(() -> g.buildingPanel.getShown() == smelter.getBuildingView() && smelter.getBuildingView().getStage() != null, 10);
        h.waitUntilStill(() -> smelter.getBuildingView(), 10); // the dialog slides in before a player taps it
        // A two-slot array, because the lambdas cannot assign locals. Slot 0 holds copper and slot
        // 1 holds copper bars, read later by the final wait.
        long[] before = new long[2];
        h.run(() -> {
            before[0] = g.player.getMaterialAmount("copper");
            before[1] = g.player.getMaterialAmount("copper-bar");
            BuildingJobsTest.tap(((com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2) smelter.getBuildingView()).getButton("Smelt"));
            assertTrue(g.dialogs.recipeSelector.visible);
        });
        h.waitUntilStill(() -> g.dialogs.recipeSelector.getCopperBarActor(), 10); // the recipe list is laid out before a player taps a row
        h.run(() -> {
            BuildingJobsTest.tap(g.dialogs.recipeSelector.getCopperBarActor());
            // The copper bar recipe takes 5 copper at once, so 40 copper leaves 35. The smelter's
            // first slot then holds a running timer.
            assertEquals(before[0] - 5, g.player.getMaterialAmount("copper"));
            assertTrue(g.player.getScheduler().hasTimer(smelter.slotKeys[0]));
        });
        // Up to 45 for the timer to finish and add at least one bar.
        h.waitUntil(() -> g.player.getMaterialAmount("copper-bar") > before[1], 45);
    }
}
