package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import com.dralevia.deeptown.desktop.DesktopPlatform;
import store.RewardedAdStandIn;

/**
 * The shop of a new game, opened from the HUD's shop button: crystal packs through the store's
 * billing (unpaid unless a test pays), chests and the offline boost for crystals, the video chest
 * and the caged reward through the rewarded ads (no fill unless a test fills one).
 */
public class ShopTest {

    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        game = h.game;
        // A new player's daily gift is ready, and the shop button's badge says so before the shop opens.
        h.run(() -> assertTrue(game.ui.shop.isDailyGiftReady()
                && ((CompositeActor) game.getPlayScreen().mainSceneActor.getItem("shopBtn")).getItem("notif").isVisible()));
        // Opening the shop here lets each test start from the shop screen; the check just above
        // reads the badge before this tap.
        h.run(() -> click(game.getPlayScreen().mainSceneActor.getItem("shopBtn")));
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** Taps the actor as a player does (Ui.click), its list swiped to it first. */
    static void click(Actor actor) {
        // Without the scroll, an entry outside the list's viewport could be clipped or covered,
        // and the tap would miss it.
        Ui.scrollTo(actor);
        Ui.click(actor);
    }

    /** The actors under root that carry a listener of the named class, in the order they stand. */
    static List<Actor> withListener(Actor root, String listenerClass) {
        // Walks the tree depth first, checking an actor before its children and the children in
        // child order, so the result follows the scene order. The match is on the exact simple
        // class name, and an actor with two matching listeners is added twice.
        List<Actor> found = new ArrayList<>();
        for (EventListener listener : root.getListeners()) {
            if (listener.getClass().getSimpleName().equals(listenerClass)) {
                found.add(root);
            }
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                found.addAll(withListener(child, listenerClass));
            }
        }
        return found;
    }

    static String infoTitle() {
        // Returns null while the popup is hidden, so tests can tell "no popup" apart from a popup
        // with a different title.
        return h.call(() -> game.ui.infoDialog.visible
                ? String.valueOf(((Label) ((CompositeActor) game.ui.infoDialog.actor.getItem("titleItem")).getItem("titleLbl")).getText())
                : null);
    }

    /** The player closes the info popup with its OK. */
    static void closeInfo() {
        h.run(() -> click(game.ui.infoDialog.actor.getItem("okBtn")));
        // Gives the popup a couple of frames to finish closing before the next step taps anything.
        h.frames(2);
    }

    @Test
    public void theShopShowsItsPanelsByTheRules() {
        h.run(() -> {
            Actor shop = game.ui.shopScreen.actor;
            // The shop is expected to list exactly six crystal packs, at least one chest listing
            // and exactly one video-chest claim.
            assertEquals(6, withListener(shop, "PurchaseClickListener").size());
            assertFalse(withListener(shop, "ChestListingClickListenerC").isEmpty());
            assertEquals(1, withListener(shop, "ChestVideoAdClickListener").size());
        });
    }

    @Test
    public void theTitleAndTheXShowOverTheListTheChestCellsReadAndTheXCloses() {
        h.run(() -> {
            CompositeActor shop = game.ui.shopScreen.actor;
            com.badlogic.gdx.scenes.scene2d.Stage stage = shop.getStage();
            Actor title = shop.findActor("titleLbl");
            // Swiped to each crystal pack and chest, the list leaves the SHOP OFFERS title shown whole.
            List<Actor> shown = withListener(shop, "PurchaseClickListener");
            shown.addAll(withListener(shop, "ChestListingClickListenerC"));
            for (Actor item : shown) {
                Ui.scrollTo(item);
                com.badlogic.gdx.math.Vector2 middle = title.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(title.getWidth() / 2, title.getHeight() / 2));
                // Stage.hit at the title's centre returns the title itself only when no list item
                // is drawn over it after the scroll.
                assertEquals(title, stage.hit(middle.x, middle.y, true));
            }
            // Each crystal pack lies on its panel's background.
            for (Actor pack : withListener(shop, "PurchaseClickListener")) {
                Actor panel = pack.getParent();
                // Climbs from the pack to the first CompositeActor ancestor that has a "header"
                // item; that ancestor is taken as the pack's panel.
                while (!(panel instanceof CompositeActor && ((CompositeActor) panel).getItem("header") != null)) {
                    panel = panel.getParent();
                }
                // The panel's first child is taken as its background, since it is drawn first and
                // so lies under the rest.
                Actor bg = ((Group) panel).getChildren().first();
                // Maps the pack's bottom-left and top-right corners into the panel's coordinates
                // so both can be compared with the background's bounds.
                com.badlogic.gdx.math.Vector2 low = pack.localToActorCoordinates(panel, new com.badlogic.gdx.math.Vector2());
                com.badlogic.gdx.math.Vector2 high = pack.localToActorCoordinates(panel, new com.badlogic.gdx.math.Vector2(pack.getWidth(), pack.getHeight()));
                assertTrue("pack on its panel: " + low + " " + high, low.x >= bg.getX() && low.y >= bg.getY() && high.x <= bg.getX() + bg.getWidth() && high.y <= bg.getY() + bg.getHeight());
            }
            // A chest cell's labels read no placeholder, and its name, description and count (centred in their places) lie apart.
            for (Actor chest : withListener(shop, "ChestListingClickListenerC")) {
                // Each label's preferred-height box, centred on the label, must start at or below
                // the previous label's bottom, with 1 pixel of slack. For example, a name centred
                // at 100 with preferred height 20 sets below to 90, so a desc centred at 80 with
                // height 20 has its top at 90, which is within 91 and passes.
                float below = Float.MAX_VALUE;
                for (String name : new String[] {"name", "desc", "count"}) {
                    Label label = ((CompositeActor) chest).getItem(name, Label.class);
                    float middle = label.getY() + label.getHeight() / 2;
                    assertTrue(name + " " + label.getText(), middle + label.getPrefHeight() / 2 <= below + 1);
                    below = middle - label.getPrefHeight() / 2;
                }
                for (Actor child : ((Group) chest).getChildren()) {
                    assertFalse(child instanceof Label && child.isVisible() && String.valueOf(((Label) child).getText()).equals("TEXT"));
                }
            }
            Ui.click(shop.findActor("closeBtn"));
            assertFalse(game.ui.shopScreen.visible);
            // Reopens the shop so the tests that follow still find it open.
            click(game.getPlayScreen().mainSceneActor.getItem("shopBtn"));
        });
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);
    }

    @Test
    public void aCrystalPackIsUnpaidUnlessTheStorePays() {
        List<Actor> packs = h.call(() -> withListener(game.ui.shopScreen.actor, "PurchaseClickListener"));
        int crystals = h.call(() -> game.progress.getCrystals());
        // No purchase is armed, so the first pack's billing fails with an ERROR popup and the
        // balance stays the same.
        h.run(() -> click(packs.get(0)));
        h.waitUntil(() -> game.ui.infoDialog.visible, 5);
        assertEquals("ERROR", infoTitle());
        assertEquals(crystals, (int) h.call(() -> game.progress.getCrystals()));
        closeInfo();

        // The second pack is tapped after the billing is armed, and its credit is read from the
        // "com.dralevia.gempack2" entry, so the test relies on that pack standing second in the
        // list.
        int packCrystals = h.call(() -> game.data.crystalPackMap.get("com.dralevia.gempack2").getCrystals());
        ((DesktopPlatform) game.adsManager).billing.payNextPurchase();
        h.run(() -> click(packs.get(1)));
        h.waitUntil(() -> game.ui.infoDialog.visible, 5);
        assertEquals("PURCHASE SUCCESS", infoTitle());
        assertEquals(crystals + packCrystals, (int) h.call(() -> game.progress.getCrystals()));
        closeInfo();
    }

    @Test
    public void aChestIsBoughtForCrystalsWhenTheyAreEnough() {
        // The 100 extra crystals are meant to cover the first chest's price, so the buy goes
        // through.
        h.run(() -> game.progress.receiveCrystals(100, "TEST"));
        int crystals = h.call(() -> game.progress.getCrystals());
        int chests = h.call(() -> game.progress.getChests().size);
        List<Actor> listings = h.call(() -> withListener(game.ui.shopScreen.actor, "ChestListingClickListenerC"));
        int cost = h.call(() -> {
            click(listings.get(0));
            assertTrue(game.ui.chestHandler.visible);
            CompositeActor buy = (CompositeActor) game.ui.chestHandler.actor.getItem("buyBtn");
            click(buy);
            // The price is read in the same call as the tap, from the label of the button that was
            // tapped.
            return Integer.parseInt(String.valueOf(((Label) buy.getItem("price")).getText()));
        });
        assertTrue(cost > 0);
        assertEquals(crystals - cost, (int) h.call(() -> game.progress.getCrystals()));
        assertEquals(chests + 1, (int) h.call(() -> game.progress.getChests().size));
        // With no crystals left, the listing's buy button takes no taps.
        h.run(() -> {
            // Spending the whole balance leaves zero, so the listing's buy button should be
            // disabled. Receiving the pre-purchase amount afterwards returns the balance to what
            // it was before this test.
            game.progress.spendCrystals(game.progress.getCrystals(), "TEST");
            click(listings.get(0));
            assertEquals(Touchable.disabled, game.ui.chestHandler.actor.getItem("buyBtn").getTouchable());
            Ui.close(game.ui.chestHandler);
            game.progress.receiveCrystals(crystals, "TEST");
        });
    }

    @Test
    public void coinPacksShowFromLevel15AndAreBoughtForCrystals() {
        h.run(() -> {
            // Coin packs show from level 15 on; a new player is below it.
            assertTrue(game.progress.getLevel() < 15);
            assertTrue(withListener(game.ui.shopScreen.actor, "CoinPackClickListener2").isEmpty());
            // Raising the level makes the coin packs show; they are laid out only once they
            // appear, which is why the layout checks come after a scroll and a few frames.
            game.progress.setCurrentLevel(15);
        });
        CompositeActor pack = h.call(() -> (CompositeActor) withListener(game.ui.shopScreen.actor, "CoinPackClickListener2").get(0));
        int cost = h.call(() -> Integer.parseInt(String.valueOf(((Label) pack.getItem("price")).getText())));
        // Removes every non-digit, so a count label reading "1,000" parses as 1000.
        long packCoins = h.call(() -> Long.parseLong(String.valueOf(((Label) pack.getItem("count")).getText()).replaceAll("[^0-9]", "")));
        h.run(() -> Ui.scrollTo(pack)); // the list swiped to the packs, which are laid out once they show
        h.frames(5);
        // a pack's name stands clear of its count and price
        h.run(() -> {
            app.ui.dialog.CollectionsLogsQuestsTest.fits(pack.getItem("name"), pack, pack.getItem("count"));
            app.ui.dialog.CollectionsLogsQuestsTest.fits(pack.getItem("name"), pack, pack.getItem("price"));
        });
        int crystals = h.call(() -> game.progress.getCrystals());
        long coins = h.call(() -> game.progress.getCash().getAmount());
        h.run(() -> {
            game.progress.spendCrystals(crystals, "TEST");
            // One crystal short of the price: the tap shows an info popup and no coins are added.
            game.progress.receiveCrystals(cost - 1, "TEST");
            click(pack);
            assertTrue(game.ui.infoDialog.visible);
            assertEquals(coins, game.progress.getCash().getAmount());
            Ui.close(game.ui.infoDialog);

            // Brings the balance back to the starting amount: with 120 crystals and a cost of 50,
            // the short balance is 49, plus 71 makes 120, and the buy leaves 70.
            game.progress.receiveCrystals(crystals - cost + 1, "TEST");
            click(pack);
            click(game.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertEquals(crystals - cost, game.progress.getCrystals());
            assertEquals(coins + packCoins, game.progress.getCash().getAmount());
        });
    }

    @Test
    public void theOfflineBoostIsBoughtForCrystalsOnlyWhenTheyAreEnough() {
        Actor buy = h.call(() -> withListener(game.ui.shopScreen.actor, "OfflineBoostClickListener").get(0));
        int price = h.call(() -> Integer.parseInt(String.valueOf(((Label) ((CompositeActor) buy).getItem("cost")).getText())));
        int crystals = h.call(() -> game.progress.getCrystals());
        h.run(() -> {
            game.progress.spendCrystals(crystals, "TEST");
            // Here the confirm still appears when one crystal short, but confirming it only shows
            // an info popup and the balance stays at price - 1.
            game.progress.receiveCrystals(price - 1, "TEST");
            click(buy);
            click(game.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertEquals(price - 1, game.progress.getCrystals());
            assertTrue(game.ui.infoDialog.visible);
            Ui.close(game.ui.infoDialog);

            // Tops the balance back up to the starting amount, the same way as in the coin-pack
            // test, so this buy leaves crystals - price and hides the boost's button.
            game.progress.receiveCrystals(crystals - price + 1, "TEST");
            click(buy);
            click(game.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertEquals(crystals - price, game.progress.getCrystals());
            assertFalse(buy.isVisible());
        });
    }

    @Test
    public void theVideoChestOpensOnlyWhenAnAdFills() {
        int chests = h.call(() -> game.progress.getChests().size);
        Actor claim = h.call(() -> withListener(game.ui.shopScreen.actor, "ChestVideoAdClickListener").get(0));
        h.run(() -> click(claim));
        // No ad is filled yet, so the claim ends in an ERROR popup and no chest is added.
        h.waitUntil(() -> game.ui.infoDialog.visible, 5);
        assertEquals("ERROR", infoTitle());
        assertEquals(chests, (int) h.call(() -> game.progress.getChests().size));
        closeInfo();

        RewardedAdStandIn.fill();
        h.run(() -> click(claim));
        // The ad reward arrives asynchronously, so the test waits for the chest count to rise
        // rather than checking it right after the tap.
        h.waitUntil(() -> game.progress.getChests().size == chests + 1, 5);
    }

    @Test
    public void theCagedRewardIsGivenOnlyWhenAnAdFills() {
        long coins = h.call(() -> game.progress.getCash().getAmount());
        h.run(() -> {
            // The cage dialog is shown with the shop already closed.
            Ui.key(com.badlogic.gdx.Input.Keys.DEL); // the back key closes the shop
            game.dialogs.asteroidChestDialog.show("coin", 70);
            click(game.dialogs.asteroidChestDialog.actor.getItem("claimBtn"));
        });
        h.waitUntil(() -> game.ui.infoDialog.visible, 5);
        // Without a fill, the claim closes the cage dialog, shows an info popup and pays nothing.
        assertFalse(h.call(() -> game.dialogs.asteroidChestDialog.visible));
        assertEquals(coins, (long) h.call(() -> game.progress.getCash().getAmount()));
        closeInfo();

        RewardedAdStandIn.fill();
        h.run(() -> {
            game.dialogs.asteroidChestDialog.show("coin", 70);
            click(game.dialogs.asteroidChestDialog.actor.getItem("claimBtn"));
        });
        h.waitUntil(() -> game.progress.getCash().getAmount() == coins + 70, 5);
        h.waitUntil(() -> !game.dialogs.asteroidChestDialog.visible, 5); // the cage fades out and closes
        // Reopens the shop for the tests that follow, which expect it to be open.
        h.run(() -> click(game.getPlayScreen().mainSceneActor.getItem("shopBtn")));
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);
    }

    /**
     * The HUD's free chest slides in under BUILD on its timer; its tap offers the free
     * video chest, closed it comes back on its timer, and WATCH gives the chest when an ad fills.
     */
    @Test
    public void theFreeChestComesOnItsTimerAndItsWatchGivesAVideoChest() {
        CompositeActor chest = h.call(() -> {
            if (game.ui.shopScreen.visible) {
                // The shop may or may not be open, depending on which tests ran before, so it is
                // closed only when it is visible.
                Ui.key(com.badlogic.gdx.Input.Keys.DEL); // the back key closes the shop
            }
            return game.getPlayScreen().hud.root.getItem("videoGiftWidget", CompositeActor.class);
        });
        for (boolean watch : new boolean[] {false, true}) {
            // Visible with no running actions means the widget has finished sliding in. The 90
            // allows for the widget's timer.
            h.waitUntil(() -> chest.isVisible() && chest.getActions().size == 0, 90); // slid in
            h.run(() -> Ui.click(chest));
            h.waitUntilStill(() -> game.ui.freeChestDialog.actor, 10);
            // The first pass closes the offer and waits for the widget to slide out and come back
            // on its timer. The second pass leaves the dialog open for the WATCH tap below.
            if (!watch) {
                h.run(() -> Ui.close(game.ui.freeChestDialog));
                h.waitUntil(() -> !chest.isVisible(), 10); // slid out
            }
        }
        int chests = h.call(() -> game.progress.getChests().size);
        RewardedAdStandIn.fill();
        // WATCH is tapped only after the ad is filled; the reward arrives later, so the test waits
        // for the chest count to rise.
        h.run(() -> Ui.click(game.ui.freeChestDialog.actor.getItem("watchBtn")));
        h.waitUntil(() -> game.progress.getChests().size == chests + 1, 5);
    }
}
