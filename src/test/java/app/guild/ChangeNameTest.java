package app.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.game.GameHarness;
import app.ui.dialog.ChangeNameDialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The settings' user row changes the player name once; the second change is refused. */
public class ChangeNameTest {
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
    public void changesTheNameOnceAndRefusesTheSecondChange() {
        ChangeNameDialog dialog = h.game.dialogs.changeNameDialog;
        // MENU slides the settings panel in; its user row opens the dialog
        h.run(() -> StandIn.tap(h.game.getPlayScreen().hud.findActor("menuBtn")));
        h.waitUntilStill(() -> StandIn.item(h.game.stage.getRoot(), "userItem"), 10);
        h.run(() -> StandIn.tap(StandIn.item(h.game.stage.getRoot(), "userItem")));
        // the dialog shows the name the server keeps
        h.waitUntil(() -> dialog.visible && StandIn.shows(dialog.actor.getItem("oldName"), "Player "), 20);
        h.run(() -> {
            StandIn.find(dialog.actor.getItem("nameArea"), TextField.class).setText("Miner Joe");
            StandIn.tap(dialog.actor.getItem("okBtn"));
        });
        h.waitUntil(() -> !dialog.visible, 20);
        h.run(() -> {
            assertEquals("Miner Joe", h.game.progress.getPlayerName());
            assertEquals(1, h.game.progress.getPlayerNameChangeCount());
        });
        // the user row hid the settings panel: MENU, once it shows again and takes a tap, slides it in again
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(h.game.getPlayScreen().hud.findActor("menuBtn")), 10);
        h.run(() -> StandIn.tap(h.game.getPlayScreen().hud.findActor("menuBtn")));
        h.waitUntilStill(() -> StandIn.item(h.game.stage.getRoot(), "userItem"), 10);
        h.run(() -> {
            StandIn.tap(StandIn.item(h.game.stage.getRoot(), "userItem"));
            assertFalse(dialog.visible);
            assertTrue(h.game.dialogs.infoDialog.visible);
            assertTrue(StandIn.shows(h.game.dialogs.infoDialog.actor, EventBus.translate("$O2D_LBL_ONE_TIME_CHANGE")));
        });
    }
}
