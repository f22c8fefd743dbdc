package app.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.game.GameHarness;
import app.guild.ui.GuildScreen;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Create a guild (an empty name refused with the server's reason), whose chat takes a request at once, then edit it. */
public class GuildCreateTest {
    static GameServer server;
    static GameHarness h;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        // The game stops before the server, the reverse of the start order.
        h.stop();
        server.stop();
    }

    @Test
    public void createsAGuildRefusingAnEmptyNameThenEditsIt() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        // The tab tap and the read of tabContent's first child run in one call on the game's
        // thread; the returned create form is reused for both create attempts.
        CompositeActor content = h.call(() -> {
            StandIn.tap(screen.tabNavigator.getTabItem(1).getActor());
            return (CompositeActor) screen.tabContent.getChildren().first();
        });
        h.run(() -> StandIn.tap(content.getItem("createBtn")));
        h.waitUntil(() -> h.game.dialogs.confirmPopup.visible, 20);
        // The refusal is checked, the popup closed, and the form filled and submitted again, all
        // in one task.
        h.run(() -> {
            assertTrue(StandIn.shows(h.game.dialogs.confirmPopup.actor, EventBus.translate("$PLEASE_PROVIDE_GUILD_NAME")));
            assertNull(screen.guildData);
            app.game.Ui.close(h.game.dialogs.confirmPopup);
            StandIn.find(content.getItem("nameArea"), TextField.class).setText("Diggers");
            StandIn.find(content.getItem("descriptionArea"), TextArea.class).setText("We dig deep");
            StandIn.tap(content.getItem("createBtn"));
        });
        // guildData stays null until the server's reply to create is applied, so this wait marks
        // the guild as made.
        h.waitUntil(() -> screen.guildData != null, 20);
        h.run(() -> {
            assertEquals("Diggers", screen.guildData.getName());
            assertEquals("We dig deep", screen.guildData.getDescription());
            assertEquals("OPEN", screen.guildData.getType());
            // Comparing the owner id with the player's own guildInfo id shows the creator owns the
            // guild.
            assertEquals(screen.guildInfo.getId(), screen.guildData.getOwnerId());
        });
        // the new guild's EVENT tab shows its event at once, not the layout's words
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(screen.tabNavigator.getTabItem(1).getActor()), 10);
        // The tab is tapped only after tapReaches holds, so the tap lands on it.
        h.run(() -> StandIn.tap(screen.tabNavigator.getTabItem(1).getActor()));
        h.waitUntil(() -> StandIn.shows(screen.tabContent, "Collect the items for the guild"), 20);
        h.run(() -> {
            assertFalse(StandIn.shows(screen.tabContent, "TEXT TEXT"));
            StandIn.tap(screen.tabNavigator.getTabItem(0).getActor()); // back to the chat
        });
        // the new guild's chat is joined at once: a REQUEST reaches its room, where a guildmate sees it
        SecondPlayer mate = new SecondPlayer("p2");
        // The mate joins with the new guild's id, read on the game's thread through h.call.
        mate.send("POST", "/api/guilds/join", "guild_id=" + h.call(() -> screen.guildData.getId()));
        mate.join();
        h.waitUntil(() -> StandIn.item(screen.footer, "requestBtn") != null, 20);
        h.run(() -> StandIn.tap(StandIn.item(screen.footer, "requestBtn")));
        h.waitUntil(() -> h.game.ui.requestDialog.visible, 10);
        h.run(() -> StandIn.tap(StandIn.item(StandIn.item(h.game.ui.requestDialog.actor, "selectedItem"), "requestBtn")));
        // optString gives an empty string for a missing key, so only a message event carrying the
        // resource_acceptor type ends the wait.
        h.waitUntil(() -> mate.received.stream().anyMatch(event -> event[0].equals("message")
                && "resource_acceptor".equals(((org.json.JSONObject) event[1]).optString("message_type"))), 20);
        mate.close();
        h.run(() -> {
            // the owner's edit dialog (the guild panel's settings button)
            h.game.dialogs.locationBadgeDialog.selectItem(screen.guildData);
            CompositeActor edit = h.game.dialogs.locationBadgeDialog.actor;
            StandIn.find(edit.getItem("nameArea"), TextField.class).setText("Deep Diggers");
            StandIn.tap(edit.getItem("createBtn"));
        });
        h.waitUntil(() -> "Deep Diggers".equals(screen.guildData.getName()), 20);
        // The description is unchanged after the rename, so editing keeps the fields left alone.
        h.run(() -> assertEquals("We dig deep", screen.guildData.getDescription()));
    }
}
