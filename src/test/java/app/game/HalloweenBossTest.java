package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.core.EventBus;
import app.screen.effects.LocationScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.CollectionItemData;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.data.vo.eventlocation.EventLocationMineData;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.Test;

/**
 * The Halloween event: with the event on, as remote config turns it on, and its step at
 * the bonus count, the pumpkin on the main floor offers TRAVEL to the Halloween mine; its boss broken
 * there, the pumpkin offers BOOST, also after a restart (the boss's count had gone to
 * analytics only, and the mine had closed the game on its missing backdrop, particles and loot). The mine
 * is dug from its top at a player's pace: each corrupted row (8, 17, 26) is left to start healing and
 * the boss (row 25) to play its intro.
 */
public class HalloweenBossTest {

    @Test
    public void breakingTheHalloweenBossUnlocksThePumpkinBoost() {
        SaveData save = GameHarness.newGameSave();
        CollectionItemData pumpkin = new CollectionItemData();
        pumpkin.setId("pumpkin");
        pumpkin.setBaseIndex(0);
        save.collectionItems.add(pumpkin);
        save.eventLocationMineData.put("halloween", new EventLocationMineData("halloween", 2018));
        GameHarness.deleteSaves();
        GameHarness.writeSave(new Json().toJson(save));
        GameHarness h = GameHarness.start(false);
        GameScreen game = h.game;
        h.run(() -> {
            RemoteConfigConst.consts.put("special_event_halloween", true);
            RemoteConfigConst.consts.put("special_event_halloween_step", 2);
            EventBus.fire("REMOTE_CONFIG_RECEIVED");
        });
        CompositeActor dialog = tapThePumpkin(h);
        h.run(() -> {
            assertFalse(dialog.getItem("boostBtn").isVisible());
            Taps.click(dialog.getItem("travelBtn"));
        });
        h.waitUntil(() -> game.getPlayScreen().getLocation() == LocationScreen.LocationType.EXTRA_LOCATION, 10);
        h.waitUntil(() -> HudFaultsTest.tapReaches(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")), 10); // the flash has faded
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        CompositeActor lift = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("distance"));
        h.waitUntil(() -> Ui.onScreen(lift.getItem("downAll")), 20);
        h.waitUntilStill(() -> lift.getItem("downAll"), 10);
        h.run(() -> Taps.click(lift.getItem("downAll")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        for (int row : new int[] {8, 17, 25, 26}) {
            MainBossTest.digTo(h, row, 2000);
            if (row == 25) {
                h.waitUntil(() -> game.dataManager.getSaveData().introAnimDone, 20);
            }
            h.waitOnTheGameClock(6, () -> true, 30); // a corrupted row starts to heal after 5 s
        }
        assertEquals(26, (int) h.call(() -> game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()));
        // a row past the fourth brought the event mine's supplies: coal
        assertTrue(h.call(() -> game.player.getTriggerCalled("event_location_supplies") && game.player.getMaterialAmount("coal") >= 10));
        h.waitUntilStill(() -> lift.getItem("upAll"), 10);
        h.run(() -> Taps.click(lift.getItem("upAll")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.CROSSROAD, 20);
        h.waitUntil(() -> HudFaultsTest.tapReaches(game.getPlayScreen().hud.getCrossroadActor("returnBtn")), 10);
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("returnBtn")));
        h.waitUntil(() -> game.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
        CompositeActor unlocked = tapThePumpkin(h);
        h.run(() -> assertTrue(unlocked.getItem("boostBtn").isVisible()));
        // kept across a restart
        h.run(() -> EventBus.fire("RESTART_APP"));
        h.waitUntil(() -> game.getPlayScreen() == null, 30);
        h.waitUntil(() -> game.getPlayScreen() != null && game.getPlayScreen().getSpaceScene().getBuildingScripts("main_floor").size > 0, 90);
        CompositeActor restarted = tapThePumpkin(h);
        h.run(() -> assertTrue(restarted.getItem("boostBtn").isVisible()));
        h.stop();
    }

    /** Takes the shaft to the main floor and taps its pumpkin where it shows; returns the boost dialog once it stands still. */
    private static CompositeActor tapThePumpkin(GameHarness h) {
        GameScreen game = h.game;
        DummyBuildingScript floor = h.call(() -> (DummyBuildingScript) game.getPlayScreen().getSpaceScene().getBuildingScripts("main_floor").first());
        h.run(() -> game.getPlayScreen().shaftController.goToFloor(floor.getFloor()));
        h.waitUntil(() -> game.buildingPanel.getShown() == floor.getBuildingView(), 10); // the shaft's move has ended
        h.run(() -> {
            app.scene.composite.ItemData item = floor.getView().findItem("pumpkin");
            Vector3 middle = new Vector3(floor.getPosX() + item.getX() + item.getWidth() / 2, floor.getPosY() + item.getY() + item.getHeight() / 2, 0);
            game.renderer.mainPass.viewport.project(middle);
            Taps.tapScreen((int) middle.x, Gdx.graphics.getHeight() - (int) middle.y);
        });
        h.waitUntil(() -> game.ui.boostDialog.visible, 10);
        h.waitUntilStill(() -> game.ui.boostDialog.actor, 10);
        return h.call(() -> game.ui.boostDialog.actor);
    }
}
