package com.dralevia.deeptown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import gameserver.GameServer;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.EventBus;
import app.game.GameScreen;
import app.game.Ui;

/**
 * Christmas gifts on Android, with the game-server stand-in: a friend's gift link opens
 * the gift, which the server gives; the player's own gift gets its link from the server and the
 * send button shares it through the system's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidGiftTest {

    @Test
    public void aFriendsGiftLinkOpensTheGiftAndTheOwnGiftsLinkGoesToTheShareSheet() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        GameServer server = new GameServer();
        server.start(port);
        String setting = System.getProperty("game.server");
        System.setProperty("game.server", "127.0.0.1:" + port);
        try {
            AndroidStart start = AndroidStart.startPlaying();
            GameScreen game = start.launcher.controller;

            // A friend made a gift on the game server; its link opens the game.
            HttpRequest generate = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/api/gifts/generate"))
                    .header("platform", "android").header("id_token", "friend")
                    .POST(HttpRequest.BodyPublishers.ofString("{\"gift_ids\":\"gift-crimson\"}")).build();
            String hash = new JSONObject(HttpClient.newHttpClient().send(generate, HttpResponse.BodyHandlers.ofString()).body())
                    .getJSONArray("data").getJSONObject(0).getString("hash");
            List<Object[]> accepted = AndroidStart.listen("CHRISTMAS_GIFT_ACCEPT");
            int items = game.player.getItemCount("arcanite") + game.player.getItemCount("red-beryl");
            start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("deeptown://gift?giftID=" + hash)));
            start.runPosted();
            assertTrue(game.ui.giftPopup.visible);
            assertTrue(start.frameUntil(() -> !accepted.isEmpty(), 20));
            assertFalse(game.player.getPendingChristmasGiftHashes().contains(hash, false));
            assertEquals(items + 1, game.player.getItemCount("arcanite") + game.player.getItemCount("red-beryl"));

            // The player's own gift: signed in, the gift list (the HUD's gift button opens it once the
            // Christmas event unlocks) gets its link from the server, and its send button shares it.
            game.player.addChristmasGiftItem("gift-crimson");
            GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("2", "s@example.com", "Sender"));
            EventBus.fire("SIGN_IN");
            start.runPosted();
            game.ui.christmasGiftDialog.show();
            assertTrue(start.frameUntil(() -> !game.player.getGifts().peek().hash.isEmpty(), 20));
            String own = game.player.getGifts().peek().hash;
            Table list = (Table) ((ScrollPane) ((CompositeActor) game.ui.christmasGiftDialog.actor.getItem("container")).getChildren().peek()).getActor();
            Ui.click(((CompositeActor) list.getChildren().peek()).getItem("sendBtn"));
            start.runPosted();
            Intent chooser = shadowOf(start.launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("deeptown://gift?giftID=" + own));
        } finally {
            GoogleSignIn.setLastSignedInAccount(null);
            System.setProperty("game.server", setting);
            server.stop();
        }
    }
}
