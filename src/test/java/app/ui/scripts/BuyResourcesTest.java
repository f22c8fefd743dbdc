package app.ui.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.game.GameScreen;
import app.game.Ui;
import app.guild.ui.ContributionPopup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.logic.building.scripts.GreenHouseBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Buying resources for coins: a greenhouse built on the rooftop, its Grow button opens the recipe
 * selector with the sellable resources' tab; Buy opens the amount popup, its OK buys. The player
 * (segment 2) has 340 coins, 40 once the greenhouse is paid: a seed (50) can't be paid, water (4) can.
 */
public class BuyResourcesTest {
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        GameHarness.deleteSaves();
        SaveData save = GameHarness.newGameSave();
        save.mineData.currentSegment = 2;
        save.cash.add(330);
        GameHarness.writeSave(new Json().toJson(save));
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    static Table newBuildingItems() {
        for (Actor actor : ((Group) g.buildingDialog.dialog.getItem("container")).getChildren()) {
            if (actor instanceof ScrollPane) {
                return (Table) ((ScrollPane) actor).getActor();
            }
        }
        return null;
    }

    static CompositeActor row(String material) {
        for (SellableItemScript script : Ui.scripts(g.dialogs.sellPanel.getActor(), SellableItemScript.class)) {
            if (script.sellable.getName().equals(material)) {
                return Ui.actorOf(g.dialogs.sellPanel.getActor(), script);
            }
        }
        return null;
    }

    static void buy(String material) {
        CompositeActor row = row(material);
        Ui.scrollTo(row); // the list swiped to the row, as a player does
        Ui.click(((CompositeActor) row.getItem("learnView")).getItem("buyBtn"));
    }

    @Test
    public void buyingResourcesFromTheGreenhouse() {
        h.run(() -> Ui.click(g.getPlayScreen().hud.getCrossroadActor("goUpBtn")));
        // a player at area 2 first sees the flight over the peak, which the list does not cover: it shows once the flight has ended
        h.waitUntil(() -> app.game.IntroFlightTest.buildListShown(g) && newBuildingItems().getChildren().size > 0, 60);
        int[] locked = {0};
        h.run(() -> {
            for (Actor item : newBuildingItems().getChildren()) {
                // a locked card's "Unlocks at area N" reads inside its button, under the red name and beside the picture
                CompositeActor lock = ((CompositeActor) item).getItem("lock"), button = lock.getItem("buildBtn");
                if (lock.isVisible()) {
                    locked[0]++;
                    app.ui.dialog.CollectionsLogsQuestsTest.fits(button.getItem("text"), button, null);
                    assertFalse(app.ui.dialog.CollectionsLogsQuestsTest.bounds(button, lock).overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(lock.getItem("title"), lock)));
                    assertFalse(app.ui.dialog.CollectionsLogsQuestsTest.bounds(button, (CompositeActor) item)
                            .overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(((CompositeActor) item).getItem("img"), (CompositeActor) item)));
                    // the red name, three lines too, reads whole above it
                    com.badlogic.gdx.math.Rectangle red = app.ui.dialog.CollectionsLogsQuestsTest.textBounds(lock.getItem("title"), lock);
                    assertFalse(red.toString(), red.overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(button, lock)));
                }
                String title = ((com.badlogic.gdx.scenes.scene2d.ui.Label) ((CompositeActor) item).getItem("title")).getText().toString();
                // every card's name ("Water Collector Building" on three lines too) reads whole under its top
                com.badlogic.gdx.math.Rectangle white = app.ui.dialog.CollectionsLogsQuestsTest.textBounds(((CompositeActor) item).getItem("title"), (CompositeActor) item);
                assertTrue(title + " " + white, white.y >= 0 && white.y + white.height <= item.getHeight());
                if (title.trim().replaceAll("\\s+", " ").equalsIgnoreCase("Green House")) {
                    Ui.scrollTo(item); // the list swiped sideways to the building
                    Ui.click(((CompositeActor) item).getItem("buildBtn"));
                }
            }
        });
        assertTrue(locked[0] > 0);
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getTopgroundCount() == 2, 10);
        GreenHouseBuildingScript greenhouse = (GreenHouseBuildingScript) h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.waitUntil(() -> greenhouse.getVO().isDeployed, 20);
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(1));
        h.waitUntil(() -> g.buildingPanel.getShown() == greenhouse.getBuildingView(), 10);
        h.waitUntilStill(() -> greenhouse.getBuildingView(), 10); // the dialog slides in before a player taps it
        h.run(() -> {
            assertEquals(40, g.player.getCash().getValue());
            // A tap on the screen where Grow shows, through the game's input (no HUD item is over it).
            app.game.Taps.tapWhere(((BuildingDialog2) greenhouse.getBuildingView()).getButton("Grow"));
            assertTrue(g.dialogs.sellPanel.visible);
            Ui.click(g.dialogs.sellPanel.getActor().getItem("tab1"));
            ContributionPopup amount = g.ui.amountDialog;
            SliderScript slider = Ui.scripts(amount.getActor(), SliderScript.class).first();
            // A seed costs more than the player has: Buy opens nothing.
            buy("seed");
            assertFalse(amount.visible);
            // Water: the popup lets him choose up to what he can pay (40 / 4), OK buys three.
            int water = g.player.getMaterialAmount("water");
            buy("water");
            assertTrue(amount.visible);
            slider.setValue(3);
            Ui.click(amount.okButton);
            assertEquals(water + 3, g.player.getMaterialAmount("water"));
            assertEquals(28, g.player.getCash().getValue());
            // With money (the debug key G), two seeds.
            Ui.key(com.badlogic.gdx.Input.Keys.G);
            long cash = g.player.getCash().getValue();
            int seeds = g.player.getMaterialAmount("seed");
            buy("seed");
            assertTrue(amount.visible);
            slider.setValue(2);
            Ui.click(amount.okButton);
            assertEquals(seeds + 2, g.player.getMaterialAmount("seed"));
            assertEquals(cash - 100, g.player.getCash().getValue());
            Ui.close(g.dialogs.sellPanel);
        });
        // With the money, a tap where a price would stand on a locked card
        // ("Nuclear Reactor / Unlocks at area 8", 800 coins) builds nothing.
        h.run(() -> Ui.click(g.getPlayScreen().hud.getHudActor("buildingLift").getItem("up")));
        h.waitUntil(() -> app.game.IntroFlightTest.buildListShown(g) && newBuildingItems().getChildren().size > 0, 20);
        h.run(() -> {
            long cash = g.player.getCash().getValue();
            for (Actor item : newBuildingItems().getChildren()) {
                if (((CompositeActor) item).getItem("title", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString().contains("Reactor")) {
                    Ui.scrollTo(item);
                    app.game.Taps.tapWhere(((CompositeActor) item).getItem("buildBtn"));
                }
            }
            assertEquals(cash, g.player.getCash().getValue());
            assertEquals(2, g.getPlayScreen().getSpaceScene().getTopgroundCount());
        });
    }
}
