package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.guild.StandIn;
import app.util.AesCipher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shop's daily gift: its claim asks the server for the time; refused with the game's
 * message while no server answers, granted once the game-server stand-in runs. The one-time special
 * gift: remote config names it (shop_special_gift_id), the shop shows it from level 11 and
 * the game server grants it once.
 */
public class GiftsTest {

    static GameServer server;
    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        // A value remote config fetched earlier: the Android start applies it before the game is built.
        RemoteConfigConst.consts.put("shop_special_gift_id", "gift2026");
        h = GameHarness.start(true);
        game = h.game;
        h.run(() -> Taps.click(game.getPlayScreen().mainSceneActor.getItem("shopBtn")));
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    @Test
    public void theDailyGiftIsRefusedWithoutServerAndClaimedWithIt() throws Exception {
        Actor claim = h.call(() -> ShopTest.withListener(game.ui.shopScreen.actor, "ClaimClickListener").get(0));
        int chests = h.call(() -> game.progress.getChests().size);
        String address = System.getProperty("game.server");
        int port = Integer.parseInt(address.substring(address.indexOf(':') + 1));

        server.stop();
        h.run(() -> Taps.click(claim));
        h.waitUntil(() -> game.ui.infoDialog.visible, 20);
        assertEquals("Connect to the internet to claim your gift.", h.call(() -> String.valueOf(((Label) game.ui.infoDialog.actor.getItem("text")).getText())));
        assertEquals(chests, (int) h.call(() -> game.progress.getChests().size));
        h.run(() -> Ui.close(game.ui.infoDialog));

        server = new GameServer();
        server.start(port);
        // The shop is opened again if it has closed, and its claim button looked up anew.
        h.run(() -> {
            if (!game.ui.shopScreen.visible) {
                Taps.click(game.getPlayScreen().mainSceneActor.getItem("shopBtn"));
            }
        });
        h.waitUntil(() -> game.ui.shopScreen.visible, 10);
        Actor again = h.call(() -> ShopTest.withListener(game.ui.shopScreen.actor, "ClaimClickListener").get(0));
        h.run(() -> game.saveManager.forceSave());
        h.run(() -> Taps.click(again));
        h.waitUntil(() -> game.progress.getChests().size == chests + 1, 20);
        h.run(() -> {
            assertFalse(again.isVisible());
            assertTrue(game.progress.getTimers().hasTimer("DAILY_LOAD_TIME_KEY"));
        });
        // The autosave's save point keeps the chest and the gift's countdown, though nothing else changed.
        h.run(() -> game.saveManager.forceSave());
        String json = AesCipher.decrypt(h.call(() -> Gdx.app.getPreferences("Demolisher").getString("Demolisher Preferences", "")));
        assertTrue(json, json.contains("DAILY_LOAD_TIME_KEY"));
        assertEquals(json, chests + 1, json.split("addingDate").length - 1);
    }

    @Test
    public void theSpecialGiftShowsFromLevel11AndIsClaimedOnceFromTheServer() {
        h.run(() -> {
            assertTrue(ShopTest.withListener(game.ui.shopScreen.actor, "GiftClaimClickListener").isEmpty());
            game.progress.setCurrentLevel(15);
        });
        Actor claim = h.call(() -> ShopTest.withListener(game.ui.shopScreen.actor, "GiftClaimClickListener").get(0));
        assertTrue(h.call(() -> claim.isVisible()));
        int crystals = h.call(() -> game.progress.getCrystals());
        long coins = h.call(() -> game.progress.getCash().getAmount());
        long giftCoins = h.call(() -> Long.parseLong(String.valueOf(((Label) ((CompositeActor) claim.getParent()).getItem("coinsLbl")).getText()).replaceAll("[^0-9]", "")));
        h.run(() -> Taps.click(claim));
        h.waitUntil(() -> game.progress.getCrystals() == crystals + 50, 20);
        h.run(() -> {
            assertEquals(coins + giftCoins, game.progress.getCash().getAmount());
            assertTrue(game.progress.isSpecialGiftClaimed("gift2026"));
            assertFalse(claim.isVisible());
        });
    }
}
