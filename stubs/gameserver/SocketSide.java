package gameserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The socket.io side of the game-server stand-in ({@link GameServer}), on netty-socketio: a player joins
 * the room of the guild the HTTP side has for them, chat messages and resource requests go to the room
 * and its history, donations are made and claimed, event items are added; guild and event states are
 * sent to the room when they change, and the event's state every few seconds. All from the stand-in's in-memory data.
 */
class SocketSide {
    final GameServer server;
    final SocketIOServer io;
    final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "event-state");
        thread.setDaemon(true);
        return thread;
    });

    SocketSide(GameServer server, int port) {
        this.server = server;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addEventListener("join", Object.class, (client, data, ack) -> join(client, json(data)));
        io.addEventListener("client_reconnect", Object.class, (client, data, ack) -> {
            GameServer.User user = user(client);
            if (user != null) {
                joinGuildRoom(client, user);
            }
        });
        io.addEventListener("message", Object.class, (client, data, ack) -> message(client, json(data)));
        io.addEventListener("make_donation", Object.class, (client, data, ack) -> makeDonation(client, json(data)));
        io.addEventListener("claim", Object.class, (client, data, ack) -> claim(client, json(data)));
        io.addEventListener("event_add_item", Object.class, (client, data, ack) -> addEventItem(client, json(data)));
    }

    void start() {
        io.start();
        ticker.scheduleAtFixedRate(this::sendEventStates, 5, 5, TimeUnit.SECONDS);
    }

    void stop() {
        ticker.shutdownNow();
        io.stop();
    }

    /** Every few seconds each guild's room gets the event's state and time left, which the clients' panels follow. */
    void sendEventStates() {
        synchronized (server) {
            for (GameServer.Guild guild : server.guilds.values()) {
                io.getRoomOperations(guild.id).sendEvent("event_state", map(server.eventState(guild)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static JSONObject json(Object data) {
        if (data instanceof Map) {
            return new JSONObject((Map<String, Object>) data);
        }
        return new JSONObject(String.valueOf(data));
    }

    static Map<String, Object> map(JSONObject json) {
        return json.toMap();
    }

    GameServer.User user(SocketIOClient client) {
        String id = client.get("user");
        synchronized (server) {
            return id == null ? null : server.users.get(id);
        }
    }

    void join(SocketIOClient client, JSONObject payload) {
        GameServer.User user = server.user(payload.optString("platform"),
                payload.has("id_token") ? payload.optString("id_token") : payload.optString("playerid"),
                payload.optString("gpg_display_name", null));
        client.set("user", user.id);
        joinGuildRoom(client, user);
    }

    void joinGuildRoom(SocketIOClient client, GameServer.User user) {
        synchronized (server) {
            GameServer.Guild guild = user.guildId == null ? null : server.guilds.get(user.guildId);
            if (guild == null) {
                client.sendEvent("error1", map(GameServer.msg("Not in a guild", 404)));
                return;
            }
            client.joinRoom(guild.id);
            JSONArray messages = new JSONArray();
            for (JSONObject record : guild.history) {
                messages.put(record);
            }
            client.sendEvent("history", map(new JSONObject().put("messages", messages)));
            client.sendEvent("guild_state", map(stateOf(guild)));
            client.sendEvent("event_state", map(server.eventState(guild)));
            client.sendEvent("updated_donations", donationsOf(guild).toList());
        }
    }

    /** Sends a chat record to the guild's room and keeps it in the history. */
    void post(GameServer.Guild guild, GameServer.User user, String id, String type, JSONObject body) {
        int time = (int) (System.currentTimeMillis() / 1000);
        JSONObject historyBody = new JSONObject(body.toMap()).put("message_type", type);
        guild.history.add(new JSONObject().put("_id", id).put("user_id", user.id).put("room", guild.id).put("time", time)
                .put("msg", historyBody).put("user_data", new JSONObject().put("user_name", user.name).put("first_name", "")));
        JSONObject live = new JSONObject().put("_id", id).put("time", time).put("message_type", type).put("message", body)
                .put("user", new JSONObject().put("user_id", user.id).put("current_guild", guild.id).put("user_name", user.name)
                        .put("first_name", ""));
        io.getRoomOperations(guild.id).sendEvent("message", map(live));
    }

    void memberMessage(GameServer.Guild guild, GameServer.User user, String type) {
        post(guild, user, server.newId("m"), type, new JSONObject());
    }

    void message(SocketIOClient client, JSONObject payload) {
        GameServer.User user = user(client);
        synchronized (server) {
            GameServer.Guild guild = user == null || user.guildId == null ? null : server.guilds.get(user.guildId);
            if (guild == null) {
                client.sendEvent("error1", map(GameServer.msg("Not in a guild", 404)));
                return;
            }
            String id = server.newId("m");
            if ("resource_acceptor".equals(payload.optString("message_type"))) {
                GameServer.Donation donation = new GameServer.Donation();
                donation.id = id;
                donation.guildId = guild.id;
                donation.acceptorId = user.id;
                donation.resourceName = payload.optString("resource_name");
                donation.amount = payload.optInt("resource_amount");
                donation.time = System.currentTimeMillis() / 1000;
                server.donations.put(id, donation);
                post(guild, user, id, "resource_acceptor", donationBody(donation));
            } else {
                post(guild, user, id, "simple_message", new JSONObject().put("message", payload.optString("message")));
            }
        }
    }

    /** The acceptor as the client names players in the chat: by name (UserProfile.getUserId). */
    String acceptorName(GameServer.Donation donation) {
        return server.users.get(donation.acceptorId).name;
    }

    JSONObject donationBody(GameServer.Donation donation) {
        return new JSONObject().put("message_id", donation.id).put("acceptor_id", acceptorName(donation))
                .put("resource_name", donation.resourceName).put("resource_amount", donation.amount)
                .put("resource_claimed", donation.claimed).put("resource_received", donation.received)
                .put("is_claimed", donation.claimed >= donation.amount);
    }

    JSONArray donationsOf(GameServer.Guild guild) {
        JSONArray list = new JSONArray();
        for (GameServer.Donation donation : server.donations.values()) {
            if (donation.guildId.equals(guild.id)) {
                list.put(donationBody(donation));
            }
        }
        return list;
    }

    void makeDonation(SocketIOClient client, JSONObject payload) {
        GameServer.User user = user(client);
        synchronized (server) {
            GameServer.Donation donation = server.donations.get(payload.optString("message_id"));
            if (user == null || donation == null || !donation.guildId.equals(user.guildId) || donation.acceptorId.equals(user.id)) {
                boolean own = donation != null && user != null && donation.acceptorId.equals(user.id);
                client.sendEvent("donation_received_by_client", map(GameServer.nok("Donation not possible", own ? 10001 : 10000)));
                return;
            }
            int amount = Math.min(payload.optInt("resource_amount"), donation.amount - donation.received);
            if (amount <= 0) {
                client.sendEvent("donation_received_by_client", map(GameServer.nok("The request is complete", 10000)));
                return;
            }
            donation.received += amount;
            user.donated += amount;
            user.donationsTotal += amount;
            GameServer.User acceptor = server.users.get(donation.acceptorId);
            acceptor.receivedDonation += amount;
            client.sendEvent("donation_received_by_client", map(new JSONObject().put("status", "ok")
                    .put("resource_name", donation.resourceName).put("resource_amount", amount)));
            io.getRoomOperations(donation.guildId).sendEvent("get_donation", map(donationBody(donation)));
        }
    }

    void claim(SocketIOClient client, JSONObject payload) {
        GameServer.User user = user(client);
        synchronized (server) {
            GameServer.Donation donation = server.donations.get(payload.optString("message_id"));
            if (user == null || donation == null || !donation.acceptorId.equals(user.id) || donation.received <= donation.claimed) {
                client.sendEvent("error1", map(GameServer.msg("Nothing to claim", 409)));
                return;
            }
            int amount = donation.received - donation.claimed;
            donation.claimed = donation.received;
            client.sendEvent("claim", map(new JSONObject().put("message_id", donation.id).put("acceptor_id", acceptorName(donation))
                    .put("resource_name", donation.resourceName).put("resource_amount", amount)));
            io.getRoomOperations(donation.guildId).sendEvent("updated_donations", donationsOf(server.guilds.get(donation.guildId)).toList());
        }
    }

    void addEventItem(SocketIOClient client, JSONObject payload) {
        GameServer.User user = user(client);
        synchronized (server) {
            GameServer.Guild guild = user == null || user.guildId == null ? null : server.guilds.get(user.guildId);
            if (guild == null) {
                client.sendEvent("item_accept", map(GameServer.nok("Not in a guild", 404).put("msg", GameServer.msg("Not in a guild", 404).put("time", 0))));
                return;
            }
            String item = payload.optString("item_id");
            // the popup's OK sends the slider's count, 0 too (ResourceItemWidget.collectItem): nothing was given
            if (payload.optInt("count") <= 0) {
                client.sendEvent("item_accept", map(GameServer.nok("Nothing given", 400).put("msg", GameServer.msg("Choose how many to give first", 400).put("time", 0))));
                return;
            }
            int taken = server.addEventItem(guild, user, item, payload.optInt("count"));
            if (taken == 0) {
                client.sendEvent("item_accept", map(new JSONObject().put("status", "nok")
                        .put("msg", GameServer.msg("The event needs no more of this item", 409).put("time", server.secondsLeft()))));
                return;
            }
            // the client applies accepted.count to its inventory (ItemAcceptTask): the items taken leave it
            client.sendEvent("item_accept", map(new JSONObject().put("status", "ok")
                    .put("accepted", new JSONObject().put("item_id", item).put("count", -taken))));
            io.getRoomOperations(guild.id).sendEvent("event_state", map(server.eventState(guild)));
            guildState(guild);
        }
    }

    JSONObject stateOf(GameServer.Guild guild) {
        int online = io.getRoomOperations(guild.id).getClients().size();
        return new JSONObject().put("online_count", online).put("max_count", GameServer.MAX_MEMBERS)
                .put("guild", new JSONObject().put("level", guild.level()).put("exp", guild.exp % 1000).put("max_exp", 1000)
                        .put("cheat", false).put("badge", guild.badge).put("description", guild.description)
                        .put("owner", guild.ownerId).put("moderators", new JSONArray(guild.moderators))
                        .put("members", new JSONArray(guild.members)));
    }

    /** Sends the guild's state to its room (members, moderators, owner changed). */
    void guildState(GameServer.Guild guild) {
        io.getRoomOperations(guild.id).sendEvent("guild_state", map(stateOf(guild)));
    }

    void leaveRoom(GameServer.User user, GameServer.Guild guild) {
        List<SocketIOClient> clients = new ArrayList<>(io.getRoomOperations(guild.id).getClients());
        for (SocketIOClient client : clients) {
            if (user.id.equals(client.get("user"))) {
                client.sendEvent("guild_state", map(new JSONObject().put("online_count", 0)));
                client.leaveRoom(guild.id);
            }
        }
    }
}
