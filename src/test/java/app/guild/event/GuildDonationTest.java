package app.guild.event;

import app.guild.SecondPlayer;
import app.guild.StandIn;

import app.game.GameHarness;
import app.guild.ui.GuildScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import gameserver.GameServer;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Request a resource, a guildmate donates, the request is claimed and stays so; then donate to a guildmate's request. */
public class GuildDonationTest {
    static GameServer server;
    static GameHarness h;
    static SecondPlayer p2;
    static String guild;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        p2 = new SecondPlayer("p2");
        guild = p2.createGuild("Diggers", "OPEN").getString("id");
        h = GameHarness.start(true);
        new SecondPlayer("desktop", "").send("POST", "/api/guilds/join", "guild_id=" + guild);
        p2.join();
    }

    @AfterClass
    public static void stop() {
        p2.close();
        h.stop();
        server.stop();
    }

    /** The last resource request p2 saw in the room. */
    static JSONObject lastRequest() {
        JSONObject found = null;
        for (Object[] event : p2.received) {
            if (event[0].equals("message") && "resource_acceptor".equals(((JSONObject) event[1]).getString("message_type"))) {
                found = (JSONObject) event[1];
            }
        }
        return found;
    }

    static Actor bubble(GuildScreen screen, String messageId) {
        return screen.inviteTab.messageActors.get(messageId);
    }

    @Test
    public void requestsDonatesAndClaims() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        h.waitUntil(() -> screen.memberTab.protocol.joined && StandIn.item(screen.footer, "requestBtn") != null, 20);
        // the request: the warehouse dialog with the exchangeable material, its request button
        h.run(() -> StandIn.tap(StandIn.item(screen.footer, "requestBtn")));
        h.waitUntil(() -> h.game.ui.requestDialog.visible, 10);
        h.run(() -> StandIn.tap(StandIn.item(StandIn.item(h.game.ui.requestDialog.actor, "selectedItem"), "requestBtn")));
        h.waitUntil(() -> lastRequest() != null, 20);
        JSONObject request = lastRequest();
        String id = request.getString("_id");
        String resource = request.getJSONObject("message").getString("resource_name");
        int amount = request.getJSONObject("message").getInt("resource_amount");
        int before = h.call(() -> h.game.player.getMaterialAmount(resource));
        h.waitUntil(() -> bubble(screen, id) != null, 20);
        // p2 donates it all; the claim button opens and claims it
        p2.emit("make_donation", new JSONObject().put("message_id", id).put("resource_amount", amount));
        h.waitUntil(() -> StandIn.item(bubble(screen, id), "claimBtn").isTouchable(), 20);
        h.run(() -> StandIn.tap(StandIn.item(bubble(screen, id), "claimBtn")));
        h.waitUntil(() -> h.game.player.getMaterialAmount(resource) == before + amount, 20);
        // the room's update after the claim keeps it claimed: no CLAIM comes back; the
        // update has reached the bubble when its claim button has no listener, as a claimed request's
        h.waitUntil(() -> StandIn.item(bubble(screen, id), "claimBtn").getListeners().isEmpty()
                || StandIn.item(bubble(screen, id), "claimBtn").isVisible(), 20);
        h.run(() -> org.junit.Assert.assertFalse(StandIn.item(bubble(screen, id), "claimBtn").isVisible()));
        // with the claimed badges held, REQUEST opens its list again
        h.run(() -> StandIn.tap(StandIn.item(screen.footer, "requestBtn")));
        h.waitUntil(() -> h.game.ui.requestDialog.visible, 10);
        h.run(() -> app.game.Ui.close(h.game.ui.requestDialog));

        // p2 asks for one; this player donates through the contribution popup
        p2.emit("message", new JSONObject().put("message_type", "resource_acceptor").put("resource_name", resource).put("resource_amount", 1));
        h.waitUntil(() -> lastRequest() != null && !lastRequest().getString("_id").equals(id)
                && bubble(screen, lastRequest().getString("_id")) != null, 20);
        String p2Request = lastRequest().getString("_id");
        h.run(() -> {
            // the player scrolls the chat to the newest bubble
            com.badlogic.gdx.scenes.scene2d.Actor donate = StandIn.item(bubble(screen, p2Request), "donateBtn");
            app.game.Ui.scrollTo(donate);
            StandIn.tap(donate);
        });
        h.waitUntil(() -> h.game.ui.contribution.visible, 10);
        h.run(() -> StandIn.tap(h.game.ui.contribution.actor.getItem("okBtn")));
        // the donation reaches the room: the request's bubble shows it received
        h.waitUntil(() -> "1".equals(donated(screen, p2Request)), 20);

        // after a restart the chat is joined again: the bubble, built from the room's history, shows
        // what the request has received since it was posted
        h.run(() -> {
            h.game.saveManager.save();
            h.game.saveManager.flush();
            app.core.EventBus.fire("RESTART_APP");
        });
        h.waitUntil(() -> h.game.getPlayScreen() == null, 30);
        h.waitUntil(() -> h.game.getPlayScreen() != null, 90);
        StandIn.openGuildScreen(h);
        GuildScreen again = h.game.ui.guildScreen;
        h.waitUntil(() -> bubble(again, p2Request) != null && "1".equals(donated(again, p2Request)), 20);
        h.run(() -> org.junit.Assert.assertFalse(StandIn.item(bubble(again, id), "claimBtn").isVisible()));
        // the notice of a new member below it leaves that amount in view
        new SecondPlayer("p3").send("POST", "/api/guilds/join", "guild_id=" + guild);
        h.waitUntil(() -> bubble(again, p2Request).getParent().getChildren().peek() != bubble(again, p2Request), 20);
        h.run(() -> {
            Actor received = ((com.uwsoft.editor.renderer.scene2d.CompositeActor) bubble(again, p2Request)).getItem("donatedAmount");
            app.game.Ui.scrollTo(received);
            org.junit.Assert.assertTrue(app.game.HudFaultsTest.tapReaches(received));
        });
    }

    /** What the request's bubble reads as received. */
    static String donated(GuildScreen screen, String messageId) {
        return ((com.badlogic.gdx.scenes.scene2d.ui.Label) ((com.uwsoft.editor.renderer.scene2d.CompositeActor)
                bubble(screen, messageId)).getItem("donatedAmount")).getText().toString();
    }
}
