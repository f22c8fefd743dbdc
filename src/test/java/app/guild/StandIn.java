package app.guild;

import app.game.GameHarness;
import app.game.Ui;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import gameserver.GameServer;
import java.io.IOException;
import java.net.ServerSocket;

/** Test helper: the game-server stand-in on a free local port, the setting pointing at it, and taps. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in (HTTP on a free port, socket.io on the next) and points game.server at it. */
    public static GameServer start() {
        for (int attempt = 0; ; attempt++) {
            int port;
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            GameServer server = new GameServer();
            try {
                server.start(port);
                System.setProperty("game.server", "127.0.0.1:" + port);
                return server;
            } catch (Exception e) {
                server.stop();
                if (attempt > 10) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Taps the actor as a player does (Ui.click). */
    public static void tap(Actor actor) {
        Ui.click(actor);
    }

    /** The guild screen's info button (its header) opens the panel of the player's own guild. */
    public static void tapGuildInfo(GameHarness h) {
        tap(last(h.game.stage.getRoot(), "guildInfoBtn", null));
    }

    /** The last layout item with the identifier in drawing order (the one on top), or the one given. */
    static Actor last(Actor root, String id, Actor found) {
        if (root instanceof CompositeActor && ((CompositeActor) root).getItem(id) != null) {
            found = ((CompositeActor) root).getItem(id);
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                found = last(child, id, found);
            }
        }
        return found;
    }

    /** The HUD's CHAT button opens the guild screen; waits until the server's answer is applied. */
    public static void openGuildScreen(GameHarness h) {
        h.run(() -> tap(((CompositeActor) h.game.actorFactory.root.getItem("crossroadBottomUI")).getItem("chatBtn")));
        h.waitUntil(() -> h.game.ui.guildScreen.guildInfo != null, 20);
    }


    /** The first actor of the type in the group's tree (text fields the code adds to layout items). */
    public static <T extends Actor> T find(Actor root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a label in the group's tree reads the text. */
    public static boolean shows(Actor root, String text) {
        if (root instanceof Label && ((Label) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                if (shows(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The layout item with the identifier, searched through the nested composites. */
    public static CompositeActor item(Actor root, String id) {
        if (root instanceof CompositeActor && ((CompositeActor) root).getItem(id) != null) {
            return ((CompositeActor) root).getItem(id);
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                CompositeActor found = item(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
