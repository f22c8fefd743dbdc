package app.guild;

import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.guild.ui.GuildPanel;
import app.guild.ui.GuildScreen;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.SaveData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Report: a member whose save shows game manipulation reports it as the guild screen opens; the guild marks him. */
public class GuildReportTest {
    static GameServer server;
    static GameHarness h;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        String guild = new SecondPlayer("p2").createGuild("Vault", "OPEN").getString("id");
        new SecondPlayer("desktop", "").send("POST", "/api/guilds/join", "guild_id=" + guild);
        // a new player's save that donated ten times in the counting window: its load flags it
        SaveData save = GameHarness.newGameSave();
        save.donateCounter = 10;
        GameHarness.deleteSaves();
        GameHarness.writeSave(new Json().toJson(save));
        h = GameHarness.start(false);
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    @Test
    public void reportsTheManipulationAndTheGuildMarksThePlayer() {
        assertTrue(h.call(() -> h.game.player.isCheater()));
        StandIn.openGuildScreen(h);
        GuildScreen screen = h.game.ui.guildScreen;
        // the server took the report: the save's record of it is cleared
        h.waitUntil(() -> h.game.player.getCheaterTypes().get("DONATION_CHEAT") == 0, 20);
        // the guild's member list marks the player
        GuildPanel panel = h.game.dialogs.guildPanel;
        h.waitUntil(() -> screen.guildData != null, 20);
        // when the guild's answer still flags the player, the game tells him so first: he taps Ok
        if (h.call(() -> h.game.dialogs.infoDialog.visible)) {
            h.run(() -> StandIn.tap(h.game.dialogs.infoDialog.actor.getItem("okBtn")));
            h.waitUntil(() -> !h.game.dialogs.infoDialog.visible, 10);
        }
        h.run(() -> StandIn.tapGuildInfo(h));
        String name = screen.guildInfo.getName();
        h.waitUntil(() -> GuildMembersTest.memberRow(panel, name) != null
                && ((CompositeActor) GuildMembersTest.memberRow(panel, name)).getItem("pirateIcon_light").isVisible(), 20);
    }
}
