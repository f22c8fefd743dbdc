/*
 * Drives the running game through a test harness from a copied save of a returning player. The
 * suite builds a smelter on the rooftop, opens its dialog, upgrades it, finishes the upgrade and
 * boosts it with crystals, builds and claims from an underground mining station, moves that
 * station between segments, and checks the crossroad controls after a move is left unfinished. The
 * tests share the static harness and game, and later tests fetch the buildings that t1 and t6
 * create, so the name-ordered run is required. Every game read or tap is wrapped in h.run or
 * h.call, and each wait goes through h.waitUntil with a timeout.
 */
package app.world.segment;

import static org.junit.Assert.*;

import app.core.EventBus;
import app.game.GameHarness;
import app.game.GameScreen;
import app.game.Ui;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The building jobs from a returning player's save (saves/Demolisher: intro and tutorial done, eight
 * segments cleared, money to spend): build on the rooftop, open the building's dialog, upgrade it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildingJobsTest {

    /**
     * Created once in start and stopped in stop; every test and helper reaches the game through
     * it.
     */
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() throws Exception {
        // Existing saves are removed first so the copied file is the only save the game loads.
        GameHarness.deleteSaves();
        Path prefs = Paths.get(System.getProperty("user.home"), ".prefs");
        Files.createDirectories(prefs);
        // REPLACE_EXISTING lets the copy overwrite a file left behind by an earlier run; without
        // it Files.copy throws FileAlreadyExistsException.
        Files.copy(BuildingJobsTest.class.getResourceAsStream("/saves/Demolisher"), prefs.resolve("Demolisher"),
                StandardCopyOption.REPLACE_EXISTING);
        h = GameHarness.start(false);
        g = h.game;
        // The popup must be cleared in setup, before any test taps the game.
        acceptPrivacy(h);
    }

    /** The save holds no privacy consent: the privacy popup shows first, and the player accepts it. */
    public static void acceptPrivacy(GameHarness h) {
        // Waits up to 10 for the popup, taps accept inside h.run, then advances 10 frames so the
        // popup can close before the tests start.
        h.waitUntil(() -> h.game.ui.privacyPopup.visible, 10);
        h.run(() -> tap(h.game.ui.privacyPopup.actor.getItem("acceptBtn")));
        h.frames(10);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** Taps the actor as a player does (Ui.click). */
    static void tap(Actor actor) {
        Ui.click(actor);
    }

    /**
     * Returns the Table inside the first ScrollPane among the children of the dialog's "container"
     * group, or null when that group has no ScrollPane.
     */
    static Table newBuildingItems() {
        for (Actor actor : ((Group) g.buildingDialog.dialog.getItem("container")).getChildren()) {
            if (actor instanceof ScrollPane) {
                return (Table) ((ScrollPane) actor).getActor();
            }
        }
        return null;
    }

    @Test
    public void t1BuildOnTheRooftop() {
        // A one-element array because a lambda can only capture effectively final locals, but this
        // one must write the value.
        long[] cash = new long[1];
        h.run(() -> {
            cash[0] = g.player.getCash().getValue();
            g.getPlayScreen().shaftController.moveToRooftop();
        });
        // The && means the items are only looked up once the dialog is visible.
        h.waitUntil(() -> g.buildingDialog.visible && newBuildingItems().getChildren().size > 0, 10);
        // Taps build on the first listed item; the asserts below require it to be
        // smelting_building at a cost of 200.
        h.run(() -> tap(((CompositeActor) newBuildingItems().getChildren().get(0)).getItem("buildBtn")));
        // When the count reaches 2, the new building is the script at index 1, which every later
        // smelter test reads.
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getTopgroundCount() == 2, 10);
        AbstractBuildingScript built = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> {
            assertEquals("smelting_building", built.getBlueprint().id);
            assertEquals(cash[0] - 200, g.player.getCash().getValue());
            assertTrue(built.isDeploying());
        });
        // The shaft flies to the new floor, where the lift shows: its ^ takes the shaft to the rooftop,
        // and a swipe down brings it back to the new floor.
        app.camera.ShaftController shaft = h.call(() -> g.getPlayScreen().shaftController);
        h.waitUntil(() -> shaft.getMode() == app.camera.ShaftController.Mode.BUILDINGS && !shaft.isMoving(), 10);
        h.run(() -> tap(g.getPlayScreen().hud.getHudActor("buildingLift").getItem("up")));
        h.waitUntil(() -> shaft.getMode() == app.camera.ShaftController.Mode.ROOFTOP && !shaft.isMoving(), 10);
        h.run(() -> {
            // A drag sent straight to the input processor at x 250 with pointer 0, moving y from
            // 180 to 70 (110 pixels).
            com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(250, 180, 0, 0);
            com.badlogic.gdx.Gdx.input.getInputProcessor().touchDragged(250, 70, 0);
            com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(250, 70, 0, 0);
        });
        h.waitUntil(() -> shaft.getMode() == app.camera.ShaftController.Mode.BUILDINGS && shaft.getFloorIndex() == 1 && !shaft.isMoving(), 10);
        // Waiting up to 20 for the deploy to finish means t2 starts with a deployed smelter.
        h.waitUntil(() -> built.getVO().isDeployed, 20);
    }

    @Test
    public void t2OpenTheBuildingsDialog() {
        // Fetched again from index 1 because the tests share no local state, only what t1 left in
        // the game.
        AbstractBuildingScript smelter = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(1));
        h.waitUntil(() -> g.buildingPanel.getShown() == smelter.getBuildingView(), 10);
        // The tap-time asserts below only hold once the sliding view has stopped moving.
        h.waitUntilStill(() -> smelter.getBuildingView(), 10); // the dialog slides in before a player taps it
        h.run(() -> {
            BuildingDialog2 dialog = (BuildingDialog2) smelter.getBuildingView();
            assertTrue(dialog.active);
            // The dialog must sit in the building dialog layer of uiRoot, and the Upgrade button
            // must be inside it.
            assertEquals(g.uiRoot.buildingDialogLayer, dialog.getParent());
            assertTrue(dialog.getButton("Upgrade").isDescendantOf(dialog));
        });
    }

    @Test
    public void t3UpgradeTheBuilding() {
        AbstractBuildingScript smelter = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        long[] cash = new long[1];
        h.run(() -> {
            cash[0] = g.player.getCash().getValue();
            tap(((BuildingDialog2) smelter.getBuildingView()).getButton("Upgrade"));
            assertTrue(g.dialogs.upgradeDialog.visible);
            // The expected balance is the balance before the tap minus the coin price that
            // createDialog reports.
            cash[0] -= smelter.createDialog().price.getCoinPrice();
            tap(g.dialogs.upgradeDialog.getActor().getItem("upgradeBtn"));
        });
        // The cash check waits until isUpgrading is set, which marks the upgrade as started.
        h.waitUntil(() -> smelter.getVO().isUpgrading, 10);
        h.run(() -> assertEquals(cash[0], g.player.getCash().getValue()));
    }

    @Test
    public void t4FinishTheUpgradeForCrystals() {
        AbstractBuildingScript smelter = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> {
            int crystals = g.player.getCrystals();
            // The view's first child is taken as the deploy view that holds finishBtn.
            CompositeActor deployView = (CompositeActor) smelter.getBuildingView().getChildren().first();
            int cost = smelter.getBuildingView().getFinishCrystalScript().getCost();
            assertTrue(cost > 0);
            // The building's dialog lies over the HUD's bottom buttons: FINISH takes the tap.
            tap(deployView.getItem("finishBtn"));
            // Checked in the same h.run as the tap, so the crystal charge, level 1 and the cleared
            // upgrading flag all apply straight after FINISH.
            assertEquals(crystals - cost, g.player.getCrystals());
            assertEquals(1, smelter.getLevel());
            assertFalse(smelter.getVO().isUpgrading);
        });
    }

    @Test
    public void t5BoostTheBuildingForCrystals() {
        AbstractBuildingScript smelter = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> {
            int crystals = g.player.getCrystals();
            tap(((BuildingDialog2) smelter.getBuildingView()).getButton("Boost"));
            assertTrue(g.dialogs.boostPanel.visible);
            tap(g.dialogs.boostPanel.getActor().getItem("setBtn"));
            assertTrue(smelter.isBoostActive());
            // Crystals drop by the blueprint's boost price, and the scheduler holds a timer under
            // the building's boost key.
            assertEquals(crystals - smelter.getBlueprint().boost.getBoostPrice(), g.player.getCrystals());
            assertTrue(g.player.getScheduler().hasTimer(smelter.getBoostKey()));
        });
    }

    @Test
    public void t6BuildAMiningStationAndClaim() {
        // Segment 0 is underground; its building dialog lists what can be built there.
        h.run(() -> g.getPlayScreen().shaftController.selectSegment(0));
        h.waitUntil(() -> g.buildingDialog.visible && newBuildingItems().getChildren().size > 0, 10);
        h.run(() -> tap(((CompositeActor) newBuildingItems().getChildren().get(0)).getItem("buildBtn")));
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getUndergroundScript(0) != null, 10);
        // The cast requires the first buildable item underground to be a mining station.
        MiningBuildingScript station = (MiningBuildingScript) h.call(() -> g.getPlayScreen().getSpaceScene().getUndergroundScript(0));
        h.run(() -> assertEquals(station.getBuildingView(), g.buildingPanel.getShown()));
        h.waitUntil(() -> station.getVO().isDeployed, 20);
        // A non-empty progress map means something was mined, so the claim below has an amount to
        // move.
        h.waitUntil(() -> station.getProgressMap().size() > 0, 20);
        // Underground the navigator shows, beneath the station's dialog that covers it; WAREHOUSE
        // beside the segment bar and the lift's v beside the dialog take their taps.
        h.run(() -> {
            Actor navigator = g.getPlayScreen().mainSceneActor.getItem("zoneIndicator");
            assertTrue(navigator.isVisible());
            // The navigator's centre in stage coordinates; hitting uiRoot there must land inside
            // the station's view, which shows that the dialog covers the navigator.
            com.badlogic.gdx.math.Vector2 middle = navigator.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(navigator.getWidth() / 2, navigator.getHeight() / 2));
            assertTrue(station.getBuildingView().isAscendantOf(g.uiRoot.hit(middle.x, middle.y, true)));
            assertTrue(app.game.HudFaultsTest.tapReaches(((BuildingDialog2) station.getBuildingView()).getButton("Claim")));
            assertTrue(app.game.HudFaultsTest.tapReaches(g.getPlayScreen().hud.getHudActor("warehouseBtn")));
            assertTrue(app.game.HudFaultsTest.tapReaches(g.getPlayScreen().hud.getHudActor("distance").getItem("down")));
        });
        h.run(() -> {
            // Checks the first mined material: the claim adds its progress value to the player's
            // amount and empties the map.
            String material = station.getProgressMap().keySet().iterator().next();
            long before = g.player.getMaterialAmount(material);
            long mined = station.getProgressMap().get(material).getValue();
            tap(((BuildingDialog2) station.getBuildingView()).getButton("Claim"));
            assertEquals(before + mined, g.player.getMaterialAmount(material));
            assertTrue(station.getProgressMap().isEmpty());
        });
    }

    @Test
    public void t7MoveTheMiningStationDown() {
        UndergroundBuildingScript station = h.call(() -> g.getPlayScreen().getSpaceScene().getUndergroundScript(0));
        // The listener sets this only when a BUILDING_REPOSITIONED event carries this station as
        // its data.
        boolean[] moved = new boolean[1];
        h.run(() -> EventBus.addListener(new app.core.EventListener() {
            public app.core.GameMode[] getModes() { return null; }
            public String[] getEvents() { return new String[]{"BUILDING_REPOSITIONED"}; }
            public void onEvent(String event, Object data) { moved[0] = data == station; }
        }));
        // The station must be idle before Move is tapped.
        h.waitUntil(() -> station.isIdle(), 10);
        h.run(() -> tap(((BuildingDialog2) station.getBuildingView()).getButton("Move")));
        // Move is tapped once, selectSegment picks the target, and a second Move tap in the
        // re-shown view places the station.
        h.run(() -> g.getPlayScreen().shaftController.selectSegment(1));
        h.waitUntilStill(() -> station.getBuildingView(), 10);
        h.run(() -> {
            assertEquals(station.getBuildingView(), g.buildingPanel.getShown());
            tap(((BuildingDialog2) station.getBuildingView()).getButton("Move"));
            assertTrue(moved[0]);
            assertEquals(1, station.getSegmentIndex());
            assertEquals(station, g.getPlayScreen().getSpaceScene().getUndergroundScript(1));
            // After the move, segment 1 holds the station and floor 0 is free; the VO's
            // segmentIndex matches the script's.
            assertTrue(g.getPlayScreen().getSpaceScene().isFloorFree(0));
            assertEquals(1, station.getVO().segmentIndex);
        });
        // and back up from 1 to 0: the move starts from the station's segment, not its level (0)
        h.waitUntil(() -> station.isIdle(), 10);
        h.run(() -> tap(((BuildingDialog2) station.getBuildingView()).getButton("Move")));
        h.run(() -> g.getPlayScreen().shaftController.selectSegment(0));
        h.waitUntilStill(() -> station.getBuildingView(), 10);
        h.run(() -> {
            tap(((BuildingDialog2) station.getBuildingView()).getButton("Move"));
            assertEquals(0, station.getSegmentIndex());
            assertEquals("the save keeps the new segment", 0, station.getVO().segmentIndex);
            assertEquals(station, g.getPlayScreen().getSpaceScene().getUndergroundScript(0));
        });
    }

    /**
     * A MOVE left for the crossroad is dropped, and the building's panel goes with it, so that the
     * crossroad's GO DOWN takes its tap: from the mining station by the lift's ^^, and from the smelter
     * above ground by its lift's v (the panel had stayed over the crossroad).
     */
    @Test
    public void t8AMoveLeftForTheCrossroadLeavesItsControlsFree() {
        // Move is started at segment 0 and then left through the lift's upAll instead of a target,
        // so the station must stay at segment 0.
        UndergroundBuildingScript station = h.call(() -> g.getPlayScreen().getSpaceScene().getUndergroundScript(0));
        h.waitUntil(() -> station.isIdle(), 10);
        h.run(() -> tap(((BuildingDialog2) station.getBuildingView()).getButton("Move")));
        h.run(() -> tap(g.getPlayScreen().hud.getHudActor("distance").getItem("upAll")));
        atTheCrossroad();
        h.run(() -> assertEquals(station, g.getPlayScreen().getSpaceScene().getUndergroundScript(0)));
        AbstractBuildingScript smelter = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        // From the crossroad, goUpBtn brings up the smelter's panel; its Move is then left through
        // the lift's down button.
        h.run(() -> tap(g.getPlayScreen().hud.getCrossroadActor("goUpBtn")));
        h.waitUntil(() -> g.buildingPanel.getShown() == smelter.getBuildingView(), 10);
        h.waitUntilStill(() -> smelter.getBuildingView(), 10);
        h.run(() -> tap(((BuildingDialog2) smelter.getBuildingView()).getButton("Move")));
        h.run(() -> tap(g.getPlayScreen().hud.getHudActor("buildingLift").getItem("down")));
        atTheCrossroad();
    }

    /**
     * Waits up to 20 for CROSSROAD mode, then requires no building panel to be shown and a tap on
     * goDownBtn to reach that button.
     */
    private static void atTheCrossroad() {
        h.waitUntil(() -> g.getPlayScreen().shaftController.getMode() == app.camera.ShaftController.Mode.CROSSROAD, 20);
        h.run(() -> {
            assertNull(g.buildingPanel.getShown());
            assertTrue(app.game.HudFaultsTest.tapReaches(g.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        });
    }
}
