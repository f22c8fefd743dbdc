package app.world.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The quick offer: a building whose coins the player lacks is not built; below the
 * quick-offer level (remote config's shop_quickoffer_level_range) the shop opens on its coin packs, from it
 * with its quick offer, whose chests show their detail and the drop-probability page (the info page).
 */
public class QuickOfferTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() throws Exception {
        GameHarness.deleteSaves();
        Path prefs = Paths.get(System.getProperty("user.home"), ".prefs");
        Files.createDirectories(prefs);
        Files.copy(QuickOfferTest.class.getResourceAsStream("/saves/Demolisher"), prefs.resolve("Demolisher"),
                StandardCopyOption.REPLACE_EXISTING);
        h = GameHarness.start(false);
        g = h.game;
        BuildingJobsTest.g = g;
        BuildingJobsTest.acceptPrivacy(h);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void aBuildingThatCantBePaidOpensTheShopOnItsCoinPacks() {
        h.run(() -> {
            g.player.addCash(-g.player.getCash().getValue());
            g.getPlayScreen().shaftController.moveToRooftop();
        });
        h.waitUntil(() -> g.buildingDialog.visible && BuildingJobsTest.newBuildingItems().getChildren().size > 0, 10);
        h.run(() -> {
            assertTrue(g.player.getLevel() < 25);
            assertFalse(g.ui.shopScreen.visible);
            BuildingJobsTest.tap(((CompositeActor) BuildingJobsTest.newBuildingItems().getChildren().get(0)).getItem("buildBtn"));
            assertEquals(1, g.getPlayScreen().getSpaceScene().getTopgroundCount());
            assertTrue(g.ui.shopScreen.visible);
            app.game.Ui.key(com.badlogic.gdx.Input.Keys.DEL); // the back key closes the shop
            // From the quick-offer level on, the shop shows its quick offer of chests and coins.
            g.player.setCurrentLevel(25);
            BuildingJobsTest.tap(((CompositeActor) BuildingJobsTest.newBuildingItems().getChildren().get(0)).getItem("buildBtn"));
            assertEquals(1, g.getPlayScreen().getSpaceScene().getTopgroundCount());
            assertTrue(g.ui.shopScreen.visible);
            assertTrue(g.ui.shopScreen.getSpecialOffers().offerModel.isActive());
            assertTrue(find(g.ui.shopScreen.actor, "FinishNowListener") != null);
            // a coin offer's name stands on its own row, clear of its count and its price's crystal
            CompositeActor coin = (CompositeActor) find(g.ui.shopScreen.actor, "CoinPackClickListener");
            app.ui.dialog.CollectionsLogsQuestsTest.fits(coin.getItem("name"), coin, coin.getItem("count"));
            app.ui.dialog.CollectionsLogsQuestsTest.fits(coin.getItem("name"), coin, coin.getItem("gemIcon"));
            app.ui.dialog.CollectionsLogsQuestsTest.fits(coin.getItem("count"), coin, coin.getItem("gemIcon"));
        });
        // The offer's chests glow on: their looping glow (chest-back) still shows after its emitter's first cycle.
        h.waitOnTheGameClock(3f, () -> true, 30);
        h.run(() -> {
            List<Actor> glows = new ArrayList<>();
            glows(g.ui.shopScreen.actor, glows);
            assertFalse(glows.isEmpty());
            for (Actor glow : glows) {
                assertTrue("the chest's glow shows", glow.isVisible());
            }
        });
        // A chest of the quick offer shows its detail; its info icon tells of the chances, whose OK
        // opens the drop-probability page (a browser stands in here).
        List<String> opened = new ArrayList<>();
        h.run(() -> {
            // The offer's "i" shows at its top and takes its tap.
            app.game.Ui.scrollTo(find(g.ui.shopScreen.actor, "ChestInfoListener"));
            assertTrue(app.game.HudFaultsTest.tapReaches(find(g.ui.shopScreen.actor, "ChestInfoListener")));
            app.game.Ui.scrollTo(find(g.ui.shopScreen.actor, "ChestClickListener")); // the shop's list swiped to the offer
            BuildingJobsTest.tap(find(g.ui.shopScreen.actor, "ChestClickListener"));
            assertTrue(g.ui.chestDialog.visible);
        });
        h.waitUntilStill(() -> g.ui.chestDialog.actor.getItem("infoIcon"), 10); // the detail opens before a player taps its "i"
        h.run(() -> {
            BuildingJobsTest.tap(g.ui.chestDialog.actor.getItem("infoIcon"));
            assertTrue(g.ui.infoDialog.visible);
            Net net = Gdx.net;
            Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Net.class},
                    (proxy, method, args) -> method.getName().equals("openURI") ? opened.add((String) args[0]) : method.invoke(net, args));
            app.game.Ui.click(g.ui.infoDialog.actor.getItem("okBtn"));
            Gdx.net = net;
        });
        assertEquals(1, opened.size());
    }

    /**
     * From the quick-offer level on, a building whose coins the player lacks opens the shop on its
     * quick offer (its chests and coins bounce), not on the coin packs below it.
     */
    @Test
    public void aBuildingThatCantBePaidAtTheQuickOfferLevelOpensTheShopOnTheQuickOffer() {
        int level = atTheQuickOfferLevelOnTheRooftop(-1);
        h.waitUntil(() -> g.buildingDialog.visible && BuildingJobsTest.newBuildingItems().getChildren().size > 0, 10);
        h.run(() -> BuildingJobsTest.tap(((CompositeActor) BuildingJobsTest.newBuildingItems().getChildren().get(0)).getItem("buildBtn")));
        h.waitUntilStill(() -> find(g.ui.shopScreen.actor, "ChestClickListener"), 10);
        h.run(() -> {
            assertTrue("the quick offer's chests are in view", app.game.HudFaultsTest.tapReaches(find(g.ui.shopScreen.actor, "ChestClickListener")));
            app.game.Ui.key(com.badlogic.gdx.Input.Keys.DEL);
            g.player.setCurrentLevel(level);
        });
    }

    /**
     * From the quick-offer level on, a boost whose crystals the player lacks opens the shop, from
     * the popup's OK, on its crystal packs (which stand above the quick offer).
     */
    @Test
    public void aBoostThatCantBePaidAtTheQuickOfferLevelOpensTheShopOnItsCrystalPacks() {
        int level = atTheQuickOfferLevelOnTheRooftop(100000);
        h.waitUntil(() -> g.buildingDialog.visible && BuildingJobsTest.newBuildingItems().getChildren().size > 0, 10);
        int floor = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundCount());
        h.run(() -> BuildingJobsTest.tap(((CompositeActor) BuildingJobsTest.newBuildingItems().getChildren().get(0)).getItem("buildBtn")));
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getTopgroundCount() == floor + 1, 10);
        com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript built = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(floor));
        h.waitUntil(() -> built.getVO().isDeployed, 30);
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(floor));
        h.waitUntil(() -> g.buildingPanel.getShown() == built.getBuildingView(), 10);
        h.waitUntilStill(() -> built.getBuildingView(), 10);
        h.run(() -> {
            g.player.spendCrystals(g.player.getCrystals(), "TEST");
            BuildingJobsTest.tap(((com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2) built.getBuildingView()).getButton("Boost"));
        });
        h.waitUntilStill(() -> g.dialogs.boostPanel.getActor().getItem("setBtn"), 10);
        h.run(() -> BuildingJobsTest.tap(g.dialogs.boostPanel.getActor().getItem("setBtn")));
        h.waitUntilStill(() -> g.uiManager.confirmPopup.actor.getItem("confirmBtn"), 10);
        h.run(() -> {
            BuildingJobsTest.tap(g.uiManager.confirmPopup.actor.getItem("confirmBtn"));
            assertTrue(g.ui.shopScreen.visible);
        });
        h.waitUntilStill(() -> find(g.ui.shopScreen.actor, "PurchaseClickListener"), 10);
        h.run(() -> {
            assertTrue("the first crystal pack is in view", app.game.HudFaultsTest.tapReaches(find(g.ui.shopScreen.actor, "PurchaseClickListener")));
            app.game.Ui.key(com.badlogic.gdx.Input.Keys.DEL);
            g.player.setCurrentLevel(level);
        });
    }

    /** Closes what the last case left open, sets the level to 25 and the coins (all spent at -1), and shows the rooftop's building list; gives the level before. */
    static int atTheQuickOfferLevelOnTheRooftop(long cash) {
        return h.call(() -> {
            if (g.ui.chestDialog.visible) {
                app.game.Ui.close(g.ui.chestDialog);
            }
            if (g.ui.shopScreen.visible) {
                app.game.Ui.key(com.badlogic.gdx.Input.Keys.DEL); // the back key closes the shop
            }
            int was = g.player.getLevel();
            g.player.setCurrentLevel(25);
            g.player.addCash(cash < 0 ? -g.player.getCash().getValue() : cash);
            g.getPlayScreen().shaftController.moveToRooftop();
            return was;
        });
    }

    static void glows(Actor actor, List<Actor> found) {
        if (actor instanceof app.effect.ParticleActor) {
            found.add(actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                glows(child, found);
            }
        }
    }

    /** The actor in the tree (the actor or below) that has a listener of the named class, or null. */
    static Actor find(Actor actor, String listener) {
        for (EventListener l : actor.getListeners()) {
            if (l.getClass().getSimpleName().equals(listener)) {
                return actor;
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
