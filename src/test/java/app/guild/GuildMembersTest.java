package app.guild;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.game.GameHarness;
import app.guild.ui.GuildPanel;
import app.guild.ui.GuildScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The owner views the members and promotes, demotes and kicks one. */
public class GuildMembersTest {
    static GameServer server;
    static GameHarness h;
    static SecondPlayer p2;
    static SecondPlayer p3;
    static String p2Name;
    static String p3Name;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        h = GameHarness.start(true);
        // the game's player owns the guild, two players joined it
        String guild = new SecondPlayer("desktop", "").createGuild("Vault", "OPEN").getString("id");
        p2 = new SecondPlayer("p2");
        p3 = new SecondPlayer("p3");
        p2.send("POST", "/api/guilds/join", "guild_id=" + guild);
        p2Name = p2.send("PUT", "/api/users/apply", "{}").getJSONObject("data").getJSONObject("user_data").getString("name");
        p3.send("POST", "/api/guilds/join", "guild_id=" + guild);
        p3Name = p3.send("PUT", "/api/users/apply", "{}").getJSONObject("data").getJSONObject("user_data").getString("name");
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    static Actor memberRow(GuildPanel panel, String name) {
        for (Actor row : ((Group) StandIn.find(panel.actor, com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.class).getActor()).getChildren()) {
            if (StandIn.shows(row, name)) {
                return row;
            }
        }
        return null;
    }

    /** The member's info button opens the member dialog; the action button there. */
    static void moderate(GuildPanel panel, String name, String button) {
        // the member's profile closed the guild panel (BaseDialog.show2): the player opens it again
        if (!panel.visible) {
            h.run(() -> StandIn.tapGuildInfo(h));
            h.waitUntil(() -> panel.visible && memberRow(panel, name) != null, 20);
        }
        // the list's rows slide in: the player taps once his row stands still
        h.waitUntilStill(() -> StandIn.item(memberRow(panel, name), "infoBtn"), 20);
        h.run(() -> StandIn.tap(StandIn.item(memberRow(panel, name), "infoBtn")));
        h.waitUntil(() -> h.game.dialogs.guildView.visible && StandIn.shows(h.game.dialogs.guildView.actor, name), 20);
        h.run(() -> StandIn.tap(h.game.dialogs.guildView.actor.getItem(button)));
        h.waitUntil(() -> !h.game.dialogs.guildView.visible, 20);
    }

    @Test
    public void promotesDemotesAndKicksAMember() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        GuildPanel panel = h.game.dialogs.guildPanel;
        h.waitUntil(() -> screen.guildData != null && screen.memberTab.protocol.joined, 20);
        h.run(() -> StandIn.tapGuildInfo(h));
        h.waitUntil(() -> memberRow(panel, p2Name) != null && memberRow(panel, p3Name) != null, 20);
        // the first rows' info buttons show inside the list, no drag needed
        h.run(() -> {
            com.badlogic.gdx.scenes.scene2d.ui.ScrollPane pane = StandIn.find(panel.actor, com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.class);
            pane.validate();
            Actor info = StandIn.item(memberRow(panel, p2Name), "infoBtn");
            com.badlogic.gdx.math.Vector2 at = info.localToAscendantCoordinates(pane, new com.badlogic.gdx.math.Vector2());
            assertTrue(at.y >= 0 && at.y + info.getHeight() <= pane.getHeight());
        });
        String moderator = EventBus.translate("$CD_GUILD_MEMBER_TYPE_MODERATOR");
        moderate(panel, p2Name, "promoteBtn");
        // the guild's new state comes through the room and the panel shows the new role
        h.waitUntil(() -> StandIn.shows(memberRow(panel, p2Name), moderator), 20);
        moderate(panel, p2Name, "demoteBtn");
        h.waitUntil(() -> !StandIn.shows(memberRow(panel, p2Name), moderator), 20);
        moderate(panel, p3Name, "kickBtn");
        h.waitUntil(() -> memberRow(panel, p3Name) == null, 20);
        assertFalse(p3.send("PUT", "/api/users/apply", "{}").getJSONObject("data").has("guild_data"));
    }
}
