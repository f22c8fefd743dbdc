package app.guild;

import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.guild.ui.GuildScreen;
import gameserver.GameServer;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The guild chat shows the room's history; a message sent comes back through the room to both players. */
public class GuildChatTest {
    static GameServer server;
    static GameHarness h;
    static SecondPlayer p2;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        p2 = new SecondPlayer("p2");
        String guild = p2.createGuild("Diggers", "OPEN").getString("id");
        h = GameHarness.start(true);
        // the game's player is a member of p2's guild
        new SecondPlayer("desktop", "").send("POST", "/api/guilds/join", "guild_id=" + guild);
        p2.join();
        p2.emit("message", new JSONObject().put("message", "hello from p2").put("message_type", "simple_message"));
        // the room sends it back once the stand-in has it in the history, before the game asks for that history
        h.waitUntil(() -> p2.received.stream().anyMatch(event -> event[0].equals("message")), 20);
        p2.received.clear();
    }

    @AfterClass
    public static void stop() {
        p2.close();
        h.stop();
        server.stop();
    }

    @Test
    public void showsTheHistoryAndRelaysAMessageThroughTheRoom() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        h.waitUntil(() -> StandIn.shows(screen.firstTab, "hello from p2"), 20);
        int before = h.call(() -> screen.firstTab.getChildren().size);
        // the chat button (on the desktop it sends a number as the text)
        h.run(() -> StandIn.tap(StandIn.item(screen.footer, "chatBtn")));
        h.waitUntil(() -> screen.firstTab.getChildren().size == before + 1, 20);
        // the room relays the message to the second player on its own thread
        h.waitUntil(() -> p2.received.stream().anyMatch(event -> event[0].equals("message")), 20);
        JSONObject sent = null;
        for (Object[] event : p2.received) {
            if (event[0].equals("message")) {
                sent = (JSONObject) event[1];
            }
        }
        String text = sent.getJSONObject("message").getString("message");
        assertTrue(text.matches("[0-9]+"));
        h.run(() -> assertTrue(StandIn.shows(screen.firstTab.getChildren().peek(), text)));
    }
}
