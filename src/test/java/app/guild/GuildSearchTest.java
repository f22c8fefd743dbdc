package app.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.guild.ui.GuildScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The guild list (its search header below the tabs), a search by name, the leaderboard, and a row opening that guild's panel. */
public class GuildSearchTest {
    static GameServer server;
    static GameHarness h;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        // The third guild is private and the fifth has a slash in its name; the later searches and
        // the leaderboard rely on both.
        new SecondPlayer("p2").createGuild("Diggers", "OPEN");
        new SecondPlayer("p3").createGuild("Miners", "PRIVATE");
        new SecondPlayer("p4").createGuild("Rock/Stone", "OPEN");
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    /**
     * This is true only when the table has exactly one child per name and each name appears in
     * some label. An extra or missing row keeps waitUntil polling. The label match uses contains,
     * so a longer label also counts.
     */
    static boolean rowsRead(Table table, String... names) {
        if (table.getChildren().size != names.length) {
            return false;
        }
        for (String name : names) {
            if (!StandIn.shows(table, name)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void listsSearchesAndRanksGuildsAndOpensOne() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        h.waitUntil(() -> rowsRead(screen.thirdTab, "Diggers", "Miners", "Rock/Stone"), 20);
        // the search header sits below the tab buttons, not over them
        h.run(() -> {
            Actor searchHeader = screen.header.getChildren().first();
            // This is the header's top edge in stage coordinates, since the local point (0,
            // height) is its top-left. Stage y grows upward, so that top must not be above tab3's
            // bottom edge.
            float top = searchHeader.localToStageCoordinates(new Vector2(0, searchHeader.getHeight())).y;
            assertTrue(top <= StandIn.item(screen.tabs, "tab3").localToStageCoordinates(new Vector2()).y);
        });
        h.run(() -> {
            TextField search = StandIn.find(screen.header, TextField.class);
            // The field reads "di" with the cursor at 2, so typing 'g' through the focused stage
            // makes "dig".
            search.setText("di");
            search.setCursorPosition(2);
            search.getStage().setKeyboardFocus(search);
            search.getStage().keyTyped('g');
            StandIn.tap(StandIn.item(screen.header, "searchBtn"));
        });
        // Only Diggers contains "dig".
        h.waitUntil(() -> rowsRead(screen.thirdTab, "Diggers"), 20);
        // a name with a slash is searched as one name
        h.run(() -> {
            TextField search = StandIn.find(screen.header, TextField.class);
            search.setText("k/");
            search.setCursorPosition(2);
            // The field still has focus from the first search, so 's' after "k/" makes "k/s",
            // which only Rock/Stone contains.
            search.getStage().keyTyped('s');
            StandIn.tap(StandIn.item(screen.header, "searchBtn"));
        });
        h.waitUntil(() -> rowsRead(screen.thirdTab, "Rock/Stone"), 20);
        // the leaderboard tab
        h.run(() -> StandIn.tap(screen.tabNavigator.getTabItem(2).getActor()));
        h.waitUntil(() -> StandIn.shows(screen.thirdTab, "Diggers") && StandIn.shows(screen.thirdTab, "Miners"), 20);
        // its header reads what it lists, and the screen's X stands clear of the rows
        h.run(() -> assertTrue(StandIn.shows(screen.header, "TOP GUILDS") && app.game.HudFaultsTest.tapReaches(screen.getActor().getItem("closeBtn"))));
        // a row opens the guild's panel with its details
        h.run(() -> {
            for (Actor row : screen.thirdTab.getChildren()) {
                if (StandIn.shows(row, "Miners")) {
                    StandIn.tap(row);
                }
            }
        });
        // "Miners guild" is the description createGuild sent.
        h.waitUntil(() -> h.game.dialogs.guildDialog.visible && StandIn.shows(h.game.dialogs.guildDialog.actor, "Miners guild"), 20);
        h.run(() -> assertTrue(StandIn.shows(h.game.dialogs.guildDialog.actor, "Miners")));
    }
}
