package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.util.TimeFormat;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import com.dralevia.deeptown.desktop.DesktopPlatform;

/**
 * A timed pack offer: the pack the game offers a new player starts, shows in the shop and
 * counts down; unpaid it stays, paid through the store the game grants its bundle and ends it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OffersTest {

    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theGamesPackStartsCountsDownAndEndsWhenBought() {
        // A new player is offered a timed pack at the start (PredictionManager's pack for a non-payer).
        String id = h.call(() -> game.player.getCurrentOffer().id);
        int duration = h.call(() -> game.player.getCurrentOffer().duration);
        long packCoins = h.call(() -> (long) game.player.getCurrentOffer().bundle.getsCoins());
        h.run(() -> Taps.click(game.getPlayScreen().mainSceneActor.getItem("shopBtn")));
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);
        float remaining = h.call(() -> game.player.getTimers().getRemaining(id));
        assertTrue(remaining > 0 && remaining <= duration);
        List<Actor> buy = h.call(() -> ShopTest.withListener(game.ui.shopScreen.actor, "PackPurchaseListener"));
        assertEquals(1, buy.size());
        // The shop's timer label shows what is left.
        h.waitUntil(() -> {
            Label time = buy.get(0).getParent().findActor("time");
            return TimeFormat.formatDuration((int) game.player.getTimers().getRemaining(id)).equals(String.valueOf(time.getText()));
        }, 5);

        long coins = h.call(() -> game.progress.getCash().getAmount());
        h.run(() -> Taps.click(buy.get(0)));
        h.waitUntil(() -> game.ui.infoDialog.visible, 5);
        assertEquals(id, h.call(() -> game.player.getCurrentOffer().id));
        // The message shows over the shop, which stays open under it.
        h.run(() -> Ui.close(game.ui.infoDialog));
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);

        ((DesktopPlatform) game.adsManager).billing.payNextPurchase();
        h.run(() -> Taps.click(buy.get(0)));
        h.waitUntil(() -> game.progress.getCash().getAmount() == coins + packCoins, 5);
        h.waitUntil(() -> game.player.getCurrentOffer() == null, 5);
        assertTrue(h.call(() -> ShopTest.withListener(game.ui.shopScreen.actor, "PackPurchaseListener").isEmpty()));
    }

    /** The named packs' cards (zone 10, terraforming) read in words, each label on a row of its own. */
    @Test
    public void theOfferCardsReadTheirPacksInRows() {
        String[][] packs = {{"zone10_pack", "Zone10PackListener"}, {"terraforming_pack", "BuyProductListener"}};
        for (String[] pack : packs) {
            h.run(() -> game.player.startOffer(pack[0]));
            h.waitUntil(() -> !ShopTest.withListener(game.ui.shopScreen.actor, pack[1]).isEmpty(), 10);
            h.run(() -> {
                com.badlogic.gdx.scenes.scene2d.Group card = ShopTest.withListener(game.ui.shopScreen.actor, pack[1]).get(0).getParent();
                com.badlogic.gdx.utils.Array<Label> shown = new com.badlogic.gdx.utils.Array<>();
                for (Actor actor : card.getChildren()) {
                    if (actor instanceof Label && ((Label) actor).getText().length() > 0) {
                        String text = ((Label) actor).getText().toString();
                        assertTrue(pack[0] + ": " + text, !text.matches("RARE NAME|TEXT|PET|BASIC CHEST|LEGENDARY CHEST"));
                        for (Label other : shown) {
                            assertTrue(pack[0] + ": " + text + " over " + other.getText(), !app.ui.dialog.CollectionsLogsQuestsTest.bounds(actor, card)
                                    .overlaps(app.ui.dialog.CollectionsLogsQuestsTest.bounds(other, card)));
                        }
                        shown.add((Label) actor);
                    }
                }
            });
        }
    }
}
