package app.guild;

import io.socket.client.IO;
import io.socket.client.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/** Test helper: a second player (another platform/token pair) talking to the stand-in as the client does. */
public class SecondPlayer {
    final String platform;
    final String token;
    final String base;
    final HttpClient http = HttpClient.newHttpClient();
    Socket socket;
    /** Events the socket received: name and first argument. */
    public final List<Object[]> received = new CopyOnWriteArrayList<>();

    public SecondPlayer(String token) {
        this("android", token);
    }

    /** platform "desktop": the game's own player (the desktop client's fixed tokens), for a test's setup. */
    public SecondPlayer(String platform, String token) {
        this.platform = platform;
        this.token = token;
        this.base = "http://" + System.getProperty("game.server");
    }

    public JSONObject send(String method, String path, String body) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(base + path)).header("platform", platform)
                    .header("id_token", token).header("Content-Type", "application/json")
                    .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
            return new JSONObject(http.send(request, HttpResponse.BodyHandlers.ofString()).body());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public JSONObject createGuild(String name, String type) {
        return send("PUT", "/api/guilds/create", new JSONObject().put("guild_name", name).put("description", name + " guild")
                .put("type", type).put("badge", "badge_1").put("location", "Germany").toString()).getJSONObject("guild");
    }

    /** Connects the socket and joins the guild's room, as SocketClient does. */
    public void join() {
        String[] hostPort = System.getProperty("game.server").split(":");
        socket = IO.socket(URI.create("http://" + hostPort[0] + ":" + (Integer.parseInt(hostPort[1]) + 1)));
        for (String event : new String[]{"history", "message", "get_donation", "donation_received_by_client", "claim",
                "event_state", "guild_state", "item_accept", "updated_donations"}) {
            socket.on(event, args -> received.add(new Object[]{event, args.length > 0 ? args[0] : null}));
        }
        socket.connect();
        socket.emit("join", new JSONObject().put("platform", platform).put("id_token", token).toString());
        // the stand-in answers a join with the room's history: until then the player is not in the room
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && received.stream().noneMatch(event -> event[0].equals("history")); ) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void emit(String event, JSONObject data) {
        socket.emit(event, data);
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }
}
