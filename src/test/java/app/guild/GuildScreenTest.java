package app.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.guild.ui.GuildScreen;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** CHAT opens the guild screen; the player's data comes from the server; without the server, the connectivity error. */
public class GuildScreenTest {
    static GameServer server;
    static GameHarness h;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    @Test
    public void chatOpensTheGuildScreenWithTheUsersDataAndShowsTheConnectivityErrorWithoutServer() {
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        h.run(() -> {
            assertTrue(screen.visible);
            // the user the server keeps for this player, applied to the game; no guild: the search tab
            assertTrue(screen.guildInfo.getName().startsWith("Player "));
            assertEquals(screen.guildInfo.getId(), h.game.player.getUserId());
            assertNull(screen.guildData);
            assertEquals(screen.thirdTabCell, screen.tabContent.getChildren().first());
            // the tabs name what they show a player without a guild
            String[] captions = {"GUILDS", "CREATE", "TOP"}; // the second shows the new guild's form
            for (int i = 0; i < captions.length; i++) {
                assertEquals(captions[i], screen.tabNavigator.getTabItem(i).getActor().getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString());
            }
        });

        server.stop();
        h.run(() -> StandIn.tap(screen.tabs.getItem("backBtn")));
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(((com.uwsoft.editor.renderer.scene2d.CompositeActor) h.game.actorFactory.root.getItem("crossroadBottomUI")).getItem("chatBtn")), 10);
        h.run(() -> StandIn.tap(((com.uwsoft.editor.renderer.scene2d.CompositeActor) h.game.actorFactory.root.getItem("crossroadBottomUI")).getItem("chatBtn")));
        h.waitUntil(() -> h.game.dialogs.confirmPopup.visible, 20);
        // "retry": the confirmation closes the guild screen, CHAT opens it again
        h.run(() -> StandIn.tap(h.game.dialogs.confirmPopup.actor.getItem("confirmBtn")));
        h.waitUntil(() -> !screen.visible, 5);
        h.run(() -> assertFalse(h.game.dialogs.confirmPopup.visible));
    }
}
