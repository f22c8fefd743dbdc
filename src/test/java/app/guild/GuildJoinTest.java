package app.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.game.GameHarness;
import app.guild.ui.GuildPanel;
import app.guild.ui.GuildScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Join an open guild and leave it; a private guild's owner accepts one join request and declines another. */
public class GuildJoinTest {
    static GameServer server;
    static GameHarness h;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        // The guild exists on the server before the game starts.
        new SecondPlayer("p2").createGuild("Diggers", "OPEN");
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    /**
     * Every row whose text shows the name gets a tap, not only the first.
     */
    static void tapRow(Actor table, String name) {
        for (Actor row : ((com.badlogic.gdx.scenes.scene2d.Group) table).getChildren()) {
            if (StandIn.shows(row, name)) {
                StandIn.tap(row);
            }
        }
    }

    @Test
    public void joinsAndLeavesAndHandlesJoinRequests() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        GuildPanel panel = h.game.dialogs.guildPanel;
        h.waitUntil(() -> StandIn.shows(screen.thirdTab, "Diggers"), 20);
        h.run(() -> tapRow(screen.thirdTab, "Diggers"));
        // The panel counts as ready only when visible, with its join button shown and the guild's
        // title text in place.
        h.waitUntil(() -> panel.visible && panel.actor.getItem("joinBtn").isVisible() && StandIn.shows(panel.actor, "Diggers guild"), 20);
        h.run(() -> StandIn.tap(panel.actor.getItem("joinBtn")));
        h.waitUntil(() -> screen.guildData != null, 20);
        h.run(() -> assertEquals("Diggers", screen.guildData.getName()));

        // leave through the guild's own panel
        h.run(() -> StandIn.tapGuildInfo(h));
        h.waitUntil(() -> panel.actor.getItem("leaveBtn").isVisible(), 20);
        h.run(() -> StandIn.tap(panel.actor.getItem("leaveBtn")));
        // Leaving must both clear guildData and hide the panel.
        h.waitUntil(() -> screen.guildData == null && !panel.visible, 20);

        // a private guild of this player: two players ask to join
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(screen.tabNavigator.getTabItem(1).getActor()), 10);
        h.run(() -> StandIn.tap(screen.tabNavigator.getTabItem(1).getActor()));
        // The create button has to stop moving before the form is filled and tapped.
        h.waitUntilStill(() -> ((CompositeActor) screen.tabContent.getChildren().first()).getItem("createBtn"), 10);
        CompositeActor content = h.call(() -> {
            CompositeActor create = (CompositeActor) screen.tabContent.getChildren().first();
            StandIn.find(create.getItem("nameArea"), TextField.class).setText("Vault");
            // One step right switches the type, which the PRIVATE check below confirms.
            StandIn.tap(create.getItem("typeRightBtn"));
            StandIn.tap(create.getItem("createBtn"));
            return create;
        });
        h.waitUntil(() -> screen.guildData != null, 20);
        h.run(() -> assertEquals("PRIVATE", screen.guildData.getType()));
        SecondPlayer p3 = new SecondPlayer("p3");
        SecondPlayer p4 = new SecondPlayer("p4");
        String vault = screen.guildData.getId();
        // Both requests must be accepted by the server with status_code 1000 before the owner
        // opens the list.
        assertEquals(1000, p3.send("POST", "/api/guilds/join", "guild_id=" + vault).getInt("status_code"));
        assertEquals(1000, p4.send("POST", "/api/guilds/join", "guild_id=" + vault).getInt("status_code"));
        // The names come from each player's user_data in the server's reply, so the rows are found
        // by the names the server shows.
        String p4Name = p4.send("PUT", "/api/users/apply", "{}").getJSONObject("data").getJSONObject("user_data").getString("name");
        String p3Name = p3.send("PUT", "/api/users/apply", "{}").getJSONObject("data").getJSONObject("user_data").getString("name");

        h.run(() -> StandIn.tapGuildInfo(h));
        h.waitUntil(() -> panel.actor.getItem("requestBtn").isVisible(), 20);
        // the guild's state from its chat room may come after the list and show the members again:
        // the player taps REQUESTS again, and ACCEPT once both requests stand in the list, each in its place
        long[] tapped = {0};
        // Each poll either taps p3's ACCEPT, once both rows are present and the button takes a
        // tap, and ends the wait, or taps REQUESTS again to reload the list.
        h.waitUntil(() -> {
            if (rowOf(panel, p3Name) != null && rowOf(panel, p4Name) != null && app.game.HudFaultsTest.tapReaches(StandIn.item(rowOf(panel, p3Name), "acceptBtn"))) {
                StandIn.tap(StandIn.item(rowOf(panel, p3Name), "acceptBtn")); // in the frame the rows stand, laid out apart
                return true;
            }
            // The 4000 ms gap from tapped[0], which starts at 0 so the first pass may tap at once,
            // keeps REQUESTS from being tapped on every poll; the array lets the lambda update it.
            if (rowOf(panel, "") == null && System.currentTimeMillis() - tapped[0] > 4000) {
                tapped[0] = System.currentTimeMillis();
                StandIn.tap(panel.actor.getItem("requestBtn"));
            }
            return false;
        }, 40);
        // Accepting removes p3's row.
        h.waitUntil(() -> rowOf(panel, p3Name) == null, 20);
        // the guild's new state comes through its chat room, and the panel shows its members again:
        // the requests button lists the request left
        h.waitUntil(() -> rowOf(panel, p4Name) == null, 20);
        // Once the members show again the p4 row is gone, so REQUESTS is tapped to list the
        // request left.
        h.run(() -> StandIn.tap(panel.actor.getItem("requestBtn")));
        h.waitUntil(() -> {
            if (rowOf(panel, p4Name) != null && app.game.HudFaultsTest.tapReaches(StandIn.item(rowOf(panel, p4Name), "declineBtn"))) {
                StandIn.tap(StandIn.item(rowOf(panel, p4Name), "declineBtn"));
                return true;
            }
            return false;
        }, 20);
        h.waitUntil(() -> rowOf(panel, p4Name) == null, 20);
        // The accepted player now belongs to Vault, while the declined one has no guild_data.
        assertEquals("Vault", p3.send("PUT", "/api/users/apply", "{}").getJSONObject("data").getJSONObject("guild_data").getString("name"));
        assertFalse(p4.send("PUT", "/api/users/apply", "{}").getJSONObject("data").has("guild_data"));
    }

    /** The join request row showing the name. */
    static Actor rowOf(GuildPanel panel, String name) {
        // A one-element array lets the recursive visit hand back its match.
        Actor[] found = new Actor[1];
        visit(panel.actor, name, found);
        return found[0];
    }

    static void visit(Actor actor, String name, Actor[] found) {
        // A CompositeActor with an acceptBtn that shows the name is a request row and is not
        // searched further; when several match, the last one visited is kept.
        if (actor instanceof CompositeActor && ((CompositeActor) actor).getItem("acceptBtn") != null && StandIn.shows(actor, name)) {
            found[0] = actor;
        } else if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                visit(child, name, found);
            }
        }
    }
}
