package app.guild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.game.Ui;
import app.guild.SecondPlayer;
import app.guild.StandIn;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The guild event takes items from the player and shows the round's progress; the reward day's top contributors and chest claim. */
public class GuildEventTest {
    static GameServer server;
    static GameHarness h;
    static SecondPlayer p2;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        h = GameHarness.start(true);
        String guild = new SecondPlayer("desktop", "").createGuild("Vault", "OPEN").getString("id");
        p2 = new SecondPlayer("p2");
        p2.send("POST", "/api/guilds/join", "guild_id=" + guild);
        p2.join();
    }

    @AfterClass
    public static void stop() {
        p2.close();
        h.stop();
        server.stop();
    }

    /** The event's material row with the title. */
    static CompositeActor materialRow(Actor root, String title) {
        return row(root, "sendBtn", title);
    }

    /** The amount the top contributors list shows beside the name. */
    static String given(Actor root, String name) {
        CompositeActor row = row(root, "donateAmount", name);
        return row == null ? null : ((Label) row.getItem("donateAmount")).getText().toString();
    }

    /** The row (a composite with the item) that shows the text. */
    static CompositeActor row(Actor root, String item, String text) {
        if (root instanceof CompositeActor && ((CompositeActor) root).getItem(item) != null && StandIn.shows(root, text)) {
            return (CompositeActor) root;
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                CompositeActor found = row(child, item, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The resource request p2 saw in the room. */
    static JSONObject request() {
        JSONObject found = null;
        for (Object[] event : p2.received) {
            if (event[0].equals("message") && "resource_acceptor".equals(((JSONObject) event[1]).getString("message_type"))) {
                found = (JSONObject) event[1];
            }
        }
        return found;
    }

    @Test
    public void takesItemsShowsProgressAndTopContributors() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        h.waitUntil(() -> screen.guildData != null && screen.memberTab.protocol.joined, 20);
        // the player gets honor badges by playing: asks the guild for them, p2 gives them, the player claims them
        h.run(() -> StandIn.tap(StandIn.item(screen.footer, "requestBtn")));
        h.waitUntil(() -> h.game.ui.requestDialog.visible, 10);
        h.run(() -> StandIn.tap(StandIn.item(StandIn.item(h.game.ui.requestDialog.actor, "selectedItem"), "requestBtn")));
        h.waitUntil(() -> request() != null && StandIn.item(screen.firstTab, "claimBtn") != null, 40);
        String id = request().getString("_id");
        p2.emit("make_donation", new JSONObject().put("message_id", id).put("resource_amount", request().getJSONObject("message").getInt("resource_amount")));
        h.waitUntil(() -> StandIn.item(screen.firstTab, "claimBtn").isTouchable(), 20);
        h.run(() -> StandIn.tap(StandIn.item(screen.firstTab, "claimBtn")));
        h.waitUntil(() -> h.game.player.getMaterialAmount("honor-badge") > 0, 20);
        int badges = h.call(() -> h.game.player.getMaterialAmount("honor-badge"));

        h.run(() -> StandIn.tap(screen.tabNavigator.getTabItem(1).getActor()));
        h.waitUntil(() -> materialRow(screen.tabContent, "Honor Badge") != null, 20);
        h.run(() -> {
            // the event tab's list scrolls down to its material list, as a player's swipe does
            CompositeActor row = materialRow(screen.tabContent, "Honor Badge");
            // a tall icon (Excimer Laser's, 32x128) stays clear of its row's name
            CompositeActor laser = materialRow(screen.tabContent, "Excimer Laser");
            assertFalse(app.ui.dialog.CollectionsLogsQuestsTest.bounds(((CompositeActor) laser.getItem("materialContainer")).getItem("img"), laser)
                    .overlaps(app.ui.dialog.CollectionsLogsQuestsTest.textBounds((Label) laser.getItem("itemName"), laser)));
            Ui.scrollTo(row.getParent().getParent());
            StandIn.tap(row.getItem("sendBtn"));
        });
        ContributionPopup popup = h.game.ui.contributionPopup;
        h.waitUntil(() -> popup.visible, 10);
        h.run(() -> {
            // the item's whole name reads on its row: inside the popup, clear of its icon and of every other text (no layout word such as COST)
            Label name = (Label) popup.actor.getItem("nameLbl");
            assertEquals("Honor Badge", name.getText().toString());
            com.badlogic.gdx.math.Rectangle place = app.ui.dialog.CollectionsLogsQuestsTest.textBounds(name, popup.actor);
            assertTrue(place.toString(), place.x >= 0 && place.x + place.width <= popup.actor.getWidth());
            assertFalse(app.ui.dialog.CollectionsLogsQuestsTest.bounds(popup.actor.getItem("img"), popup.actor).overlaps(place));
            for (Label other : app.ui.dialog.CollectionsLogsQuestsTest.labels(popup.actor, new com.badlogic.gdx.utils.Array<>())) {
                if (other != name && other.isVisible() && other.getText().length() > 0) {
                    assertFalse(other.getText().toString(), app.ui.dialog.CollectionsLogsQuestsTest.textBounds(other, popup.actor).overlaps(place));
                }
            }
            StandIn.tap(popup.actor.getItem("okBtn")); // the slider still at 0
        });
        // OK with none chosen gives nothing, and the reply says so, not that the event needs no more of the item
        h.waitUntil(() -> h.game.dialogs.confirmPopup.visible, 20);
        h.run(() -> {
            assertTrue(StandIn.shows(h.game.dialogs.confirmPopup.actor, "Choose how many to give first"));
            assertEquals(badges, h.game.player.getMaterialAmount("honor-badge"));
            Ui.close(h.game.dialogs.confirmPopup);
            StandIn.tap(materialRow(screen.tabContent, "Honor Badge").getItem("sendBtn"));
        });
        h.waitUntil(() -> popup.visible, 10);
        h.run(() -> {
            popup.amountChanger.setValueAndLabel(10);
            StandIn.tap(popup.actor.getItem("okBtn"));
        });
        // the round's state comes back through the room: 10 of 20 given, the torches left the inventory
        h.waitUntil(() -> "10/20".equals(((Label) materialRow(screen.tabContent, "Honor Badge").getItem("itemsCount")).getText().toString()), 20);
        h.waitUntil(() -> h.game.player.getMaterialAmount("honor-badge") == badges - 10, 20);

        // p2 gives copper bars; the top contributors list both players, the larger gift first
        p2.emit("event_add_item", new JSONObject().put("item_id", "copper-bar").put("count", 30));
        h.waitUntil(() -> "30/100".equals(((Label) materialRow(screen.tabContent, "Copper Bar").getItem("itemsCount")).getText().toString()), 20);
        String p2Name = p2.send("PUT", "/api/users/apply", "{}").getJSONObject("data").getJSONObject("user_data").getString("name");

        // p2 gives the rest the guild's first item needs; the round's reward day comes and the player
        // opens the guild screen again: the chest of the round's one item is claimed into the warehouse
        p2.emit("event_add_item", new JSONObject().put("item_id", "honor-badge").put("count", 10));
        p2.emit("event_add_item", new JSONObject().put("item_id", "copper-bar").put("count", 70));
        p2.emit("event_add_item", new JSONObject().put("item_id", "excimer-laser").put("count", 1));
        h.waitUntil(() -> p2.send("GET", "/api/guilds/get/guild-event", null).getJSONObject("event_state").getJSONObject("event").getInt("count") == 1, 20);
        // the round's item is made and the guild's exp grows: the reward popup shows it, and the player closes it
        h.waitUntil(() -> h.game.dialogs.guildRewardWidget.visible, 20);
        h.run(() -> Ui.close(h.game.dialogs.guildRewardWidget));
        server.eventStart = System.currentTimeMillis() / 1000 - (7 * 24 * 3600 - 3600);
        h.run(() -> StandIn.tap(screen.tabs.getItem("backBtn")));
        StandIn.openGuildScreen(h);
        h.waitUntil(() -> StandIn.item(screen.secondTab, "claimBtn") != null && StandIn.item(screen.secondTab, "claimBtn").isTouchable(), 30);
        // the reward day's TOP CONTRIBUTORS lists both players with what each gave in the round
        h.run(() -> StandIn.tap(StandIn.item(screen.secondTab, "topContributorsBtn")));
        h.waitUntil(() -> "111".equals(given(h.game.dialogs.clanMembersDialog.actor, p2Name))
                && "10".equals(given(h.game.dialogs.clanMembersDialog.actor, screen.guildInfo.getName())), 20);
        h.run(() -> Ui.close(h.game.dialogs.clanMembersDialog));
        int chests = h.call(() -> h.game.player.getChests().size);
        h.run(() -> StandIn.tap(StandIn.item(screen.secondTab, "claimBtn")));
        h.run(() -> {
            assertEquals(chests + 1, h.game.player.getChests().size);
            assertEquals("1", h.game.player.getChests().peek().getParams().get("count"));
            assertFalse(StandIn.item(screen.secondTab, "claimBtn").isVisible());
        });
    }
}
