package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.guild.StandIn;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.ChristmasGiftItemVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SaveData;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import gameserver.GameServer;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Christmas event, on as remote config turns it on (the Android start applies the last fetched
 * values before the game is built): its one-time Wintertale gift opens when the game starts;
 * a Christmas gift the player holds (from the save) gets its link from the game-server stand-in and
 * is handed out by the gift list's send button.
 */
public class ChristmasGiftTest {

    static GameServer server;
    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        RemoteConfigConst.consts.put("special_event_christmas", true);
        GameHarness.deleteSaves();
        SaveData save = GameHarness.newGameSave();
        // The event unlocks from segment 12 on, and the HUD's gift button shows with it.
        save.mineData.currentSegment = 12;
        ChristmasGiftItemVO gift = new ChristmasGiftItemVO();
        gift.itemId = "gift-crimson";
        gift.hash = "";
        save.christmasGiftItemVOList.add(gift);
        GameHarness.writeSave(new Json().toJson(save));
        h = GameHarness.start(false);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        GoogleSignIn.setLastSignedInAccount(null);
        h.stop();
        server.stop();
    }

    @Test
    public void theWintertaleGiftOpensAtTheStartAndIsGivenOnce() {
        h.waitUntil(() -> game.ui.wintertaleGift.visible, 10);
        int crystals = h.call(() -> game.progress.getCrystals());
        h.run(() -> Taps.click(game.ui.wintertaleGift.actor.getItem("claimBtn")));
        h.run(() -> {
            assertFalse(game.ui.wintertaleGift.visible);
            assertEquals(crystals + 30, game.progress.getCrystals());
            // Once given, it is not given again (its hide grants it).
            game.ui.wintertaleGift.hide();
            assertEquals(crystals + 30, game.progress.getCrystals());
        });
    }

    @Test
    public void aGiftGetsItsLinkFromTheServerAndTheSendButtonHandsItOut() {
        h.run(() -> {
            if (game.ui.wintertaleGift.visible) {
                Ui.close(game.ui.wintertaleGift);
            }
        });
        // The HUD button shows once the event unlocks (segment 12); its listener opens the list.
        // Not signed in: the list asks for the sign-in first and sends nothing.
        h.run(() -> ShopTest.click(game.menu.root.getItem("christmasGiftBtn")));
        // the list slides in (and the claimed crystals fly off) before its X takes a tap
        h.waitUntil(() -> HudFaultsTest.tapReaches(game.ui.christmasGiftDialog.actor.getItem("closeBtn")), 10);
        assertTrue(h.call(() -> game.progress.getGifts().get(0).hash.isEmpty()));
        h.run(() -> Ui.close(game.ui.christmasGiftDialog));

        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("1", "player@example.com", "Player"));
        h.run(() -> ShopTest.click(game.menu.root.getItem("christmasGiftBtn")));
        h.waitUntil(() -> !game.progress.getGifts().get(0).hash.isEmpty(), 20);
        String hash = h.call(() -> game.progress.getGifts().get(0).hash);
        List<Actor> send = h.call(() -> ShopTest.withListener(game.ui.christmasGiftDialog.actor, "ChestItemClickListener"));
        assertEquals(1, send.size());
        assertTrue(h.call(() -> game.ui.christmasGiftDialog.actor.getItem("recievedText").isVisible()));
        h.run(() -> Taps.click(send.get(0)));
        assertTrue(h.call(() -> Gdx.app.getClipboard().getContents()).endsWith("deeptown://gift?giftID=" + hash));
    }
}
