package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.core.EventBus;
import app.screen.effects.LocationScreen;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.SaveData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The zone navigator (the HUD's zoneIndicator) opens from its button; its up and down
 * buttons step through the zones reached, and the button, tapped again, closes it and takes the
 * shaft to the first segment of the chosen zone. The save is a player's who has dug into the third
 * zone (segment 30) and has the terraforming side: a swipe there and back leaves the navigator
 * folded and no empty electricity bar over the left side. MINE BUILDINGS brings the navigator to the
 * mine's zone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZoneNavigatorTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        GameHarness.deleteSaves();
        SaveData save = GameHarness.newGameSave();
        save.mineData.currentSegment = 30;
        save.featureUnlockMap.add("terraforming");
        GameHarness.writeSave(new Json().toJson(save));
        h = GameHarness.start(false);
        // past row 10, the row quest is done at the start: its tape's dialog shows, and the player waits for it to go
        h.waitUntil(() -> h.game.player.getFoundTapes().size > 0 && !h.game.getPlayScreen().hud.dialogPanel.isShowing(), 15);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theNavigatorTakesTheShaftToTheChosenZone() {
        GameScreen game = h.game;
        CompositeActor navigator = h.call(() -> ((CompositeActor) game.getPlayScreen().hud.root.getItem("zoneIndicator")).getItem("navigator", CompositeActor.class));
        h.run(() -> EventBus.dispatch("INPUT_SWIPE", 2));
        h.waitUntil(() -> game.getPlayScreen().getLocation() == LocationScreen.LocationType.TERRAFORMING, 10);
        AsteroidTest.waitForTheJumpsFlash(h, game);
        h.frames(20);
        h.run(() -> EventBus.dispatch("INPUT_SWIPE", 3));
        h.waitUntil(() -> game.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
        AsteroidTest.waitForTheJumpsFlash(h, game);
        h.frames(20);
        h.run(() -> {
            assertTrue(navigator.getParent().isVisible());
            assertFalse(game.getPlayScreen().hud.navigatorScript.isOpened());
            assertFalse(game.getPlayScreen().hud.root.getItem("electricityBox").isVisible());
            // the lifts, slid off the right edge at the crossroad, show no part of themselves there
            for (String lift : new String[] {"distance", "buildingLift"}) {
                for (com.badlogic.gdx.scenes.scene2d.Actor part : game.getPlayScreen().hud.getHudActor(lift).getChildren()) {
                    assertTrue(lift, part.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x >= part.getStage().getWidth());
                }
            }
        });
        // the navigator shows below the crossroad only (its path slides it off the left edge above)
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD, 20);
        h.waitUntil(() -> Ui.onScreen(navigator.getItem("btn")), 20); // it slides in from the left
        h.waitUntilStill(() -> navigator.getItem("btn"), 10);
        // the folded navigator stands clear of MINE BUILDINGS beneath it
        h.run(() -> assertTrue(HudFaultsTest.tapReachesAcross(navigator.getItem("down")) && HudFaultsTest.tapReaches(game.getPlayScreen().hud.findActor("mineBuildingsBtn"))));
        h.run(() -> Taps.click(navigator.getItem("btn")));
        h.waitUntil(() -> game.getPlayScreen().hud.navigatorScript.isOpened(), 10);
        h.run(() -> {
            Taps.click(navigator.getItem("down"));
            Taps.click(navigator.getItem("down"));
            Taps.click(navigator.getItem("up"));
            Taps.click(navigator.getItem("btn"));
        });
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.UNDERGROUND, 20);
        h.frames(30);
        h.run(() -> {
            assertEquals(12, game.getPlayScreen().shaft.getSegmentIndex());
            assertTrue(!game.getPlayScreen().hud.navigatorScript.isOpened());
        });
        // MINE BUILDINGS takes the shaft to the mine, and the navigator's middle row to the mine's zone (2,
        // not segment 30, beyond the zone list).
        h.run(() -> Taps.click(game.getPlayScreen().hud.findActor("mineBuildingsBtn")));
        h.frames(10);
        h.run(() -> {
            String title = game.staticData.materials.get(game.staticData.zoneConfig.zones.get(2).getMainMaterialName()).getTitle();
            CompositeActor row = ((CompositeActor) navigator.getParent()).getItem("container", CompositeActor.class).getItem("row_2");
            assertEquals(title.substring(0, Math.min(title.length(), 5)).toUpperCase(game.resources.getLocale()),
                    row.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString());
        });
    }

    /**
     * A tap on a zone's name in the open list (it falls through to the mine) folds the list up; the
     * navigator stays on screen and opens again, its button reading GO while the list is open.
     */
    @Test
    public void theOpenListFoldsAtATapBesideItAndTheNavigatorStays() {
        GameScreen game = h.game;
        CompositeActor indicator = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("zoneIndicator"));
        CompositeActor navigator = h.call(() -> indicator.getItem("navigator", CompositeActor.class));
        if (h.call(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.CROSSROAD)) {
            h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        }
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD && Ui.onScreen(navigator.getItem("btn")), 20);
        h.waitUntilStill(() -> navigator.getItem("btn"), 10);
        h.run(() -> Taps.click(navigator.getItem("btn")));
        h.waitUntil(() -> game.getPlayScreen().hud.navigatorScript.isOpened(), 10);
        h.waitUntilStill(() -> indicator.getItem("container", CompositeActor.class).getItem("row_2"), 10);
        assertEquals("GO", h.call(() -> navigator.getItem("btn", CompositeActor.class).getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString()));
        h.run(() -> {
            com.badlogic.gdx.scenes.scene2d.Actor name = indicator.getItem("container", CompositeActor.class).getItem("row_2", CompositeActor.class).getItem("text");
            com.badlogic.gdx.math.Vector2 at = name.getStage().stageToScreenCoordinates(name.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(20, name.getHeight() / 2)));
            Taps.tapScreen((int) at.x, (int) at.y);
        });
        h.waitUntil(() -> !game.getPlayScreen().hud.navigatorScript.isOpened(), 10);
        assertTrue(h.call(() -> indicator.isVisible()));
        h.waitUntilStill(() -> navigator.getItem("btn"), 10);
        h.run(() -> Taps.click(navigator.getItem("btn")));
        h.waitUntil(() -> game.getPlayScreen().hud.navigatorScript.isOpened(), 10);
        h.waitUntilStill(() -> navigator.getItem("btn"), 10);
        h.run(() -> Taps.click(navigator.getItem("btn")));
        h.waitUntil(() -> !game.getPlayScreen().hud.navigatorScript.isOpened(), 10);
    }

    /**
     * Area 4's shares (45%, 40% and the rest) read apart under its name, and the floors'
     * label ("Rooftop", "Floor N") lies clear of them and of the storage row beneath.
     */
    @Test
    public void theSharesOfAnAreaReadApart() {
        GameScreen game = h.game;
        CompositeActor distance = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("distance"));
        CompositeActor zoneInfo = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("zoneInfo"));
        if (h.call(() -> game.getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD)) {
            h.waitUntil(() -> Ui.onScreen(distance.getItem("upAll")), 20);
            h.waitUntilStill(() -> distance.getItem("upAll"), 10);
            h.run(() -> Taps.click(distance.getItem("upAll")));
            h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.CROSSROAD && !game.getPlayScreen().shaft.isMoving(), 30);
        }
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        // the lift's v and ^, a step at a time, to area 4
        for (int step = 0; step < 40 && h.call(() -> game.getPlayScreen().shaft.getSegmentIndex() != 3); step++) {
            h.waitUntil(() -> game.getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD && !game.getPlayScreen().shaft.isMoving()
                    && Ui.onScreen(distance.getItem("down")), 30);
            h.waitUntilStill(() -> distance.getItem("down"), 10);
            int from = h.call(() -> game.getPlayScreen().shaft.getSegmentIndex());
            h.run(() -> Taps.click(distance.getItem(from < 3 ? "down" : "up")));
            h.waitUntil(() -> game.getPlayScreen().shaft.getSegmentIndex() != from, 20);
        }
        com.badlogic.gdx.scenes.scene2d.Group shares = h.call(() -> (com.badlogic.gdx.scenes.scene2d.Group) zoneInfo.getChildren().get(zoneInfo.getChildren().size - 2));
        com.badlogic.gdx.scenes.scene2d.Group storage = h.call(() -> (com.badlogic.gdx.scenes.scene2d.Group) zoneInfo.getChildren().peek());
        h.waitUntil(() -> zoneInfo.isVisible() && shares.getChildren().size > 2 && !shares.getChildren().peek().hasActions(), 10);
        h.run(() -> {
            com.badlogic.gdx.scenes.scene2d.Group root = game.stage.getRoot();
            com.badlogic.gdx.scenes.scene2d.Actor floorLabel = ((CompositeActor) game.getPlayScreen().hud.root.getItem("floorInfo")).getItem("floorName");
            com.badlogic.gdx.math.Rectangle floor = app.ui.dialog.CollectionsLogsQuestsTest.bounds(floorLabel, root);
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.math.Rectangle> texts = new com.badlogic.gdx.utils.Array<>();
            for (com.badlogic.gdx.scenes.scene2d.Actor share : shares.getChildren()) {
                com.badlogic.gdx.math.Rectangle text = app.ui.dialog.CollectionsLogsQuestsTest.textBounds(((CompositeActor) share).getItem("text"), root);
                for (com.badlogic.gdx.math.Rectangle other : texts) {
                    assertFalse(text + " " + other, text.overlaps(other));
                }
                texts.add(text);
                assertFalse(floor + " " + text, floor.overlaps(text) || floor.overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(share, root)));
            }
            for (com.badlogic.gdx.scenes.scene2d.Actor item : storage.getChildren()) {
                assertFalse(floor.overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(item, root)));
            }
        });
    }
}
