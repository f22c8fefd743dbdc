package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's servers (the guild/game server, the news and bug-report services), for running
 * the game on this machine: not the real server, a plain one that lets the client code run. HTTP on the
 * JDK's com.sun.net.httpserver answers every path the client uses (app/guild/api/*) on one port; socket.io
 * (netty-socketio, {@link SocketSide}) answers the chat, donation and guild-event events on the next port.
 * All data lives in memory and comes from the requests: users and names, guilds and their members, join
 * requests, chat history, donations, event items, gifts, asteroid visits, reports.
 * The client reaches it through the setting game.server=host:port (app.guild.api.ServerAddress).
 * Players are told apart by the headers the client sends (platform, id_token); the desktop client sends
 * fixed tokens, so all desktop requests are one player.
 * Start: {@code mvn -q compile exec:java -Dexec.mainClass=gameserver.GameServer [-Dexec.args=PORT]}.
 */
public class GameServer {

    /** The guild event's items and the counts each round needs (the stand-in's own event definition). */
    static final String[][] EVENT_PARTS = {{"honor-badge", "20"}, {"copper-bar", "100"}, {"excimer-laser", "1"}};
    /** A round lasts a week; its last day is the reward phase (the client's time_left at or below time_offset). */
    static final long EVENT_LENGTH = 7L * 24 * 3600;
    static final int REWARD_PHASE = 24 * 3600;
    static final int CHEST_MAX_CYCLES = 10;
    static final int CHEST_RECEIVE_FREQUENCY = 3;
    static final int MAX_MEMBERS = 50;

    static class User {
        String id, key, name, guildId;
        int nameChanges, level, depth, donated, asteroidVisits, unreadMessages, cheatCount;
        long lastOnline, donationsTotal, receivedDonation;
        Map<String, Object> stats = new HashMap<>();
        int yearlyGiftYear;
    }

    static class Guild {
        String id, name, description, type, badge, location, ownerId, showDialog = "";
        final List<String> members = new ArrayList<>();
        final List<String> moderators = new ArrayList<>();
        final List<String> joinRequests = new ArrayList<>();
        /** Members reported for game manipulation whom the owner hasn't been told of yet (names). */
        final List<String> cheatersToTell = new ArrayList<>();
        int exp;
        // guild event: round, items made and items added in this round, contributions per user
        int eventRound, eventCount;
        final Map<String, Integer> eventParts = new LinkedHashMap<>();
        final Map<String, Integer> contributions = new HashMap<>();
        final List<JSONObject> history = new ArrayList<>();

        int level() {
            return 1 + exp / 1000;
        }
    }

    static class Donation {
        String id, guildId, acceptorId, resourceName;
        int amount, received, claimed;
        long time;
    }

    final Map<String, User> usersByKey = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Guild> guilds = new LinkedHashMap<>();
    final Map<String, Donation> donations = new LinkedHashMap<>();
    final Map<String, String[]> gifts = new HashMap<>();
    final Map<String, List<String>> asteroidVisits = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> bugReports = new ArrayList<>();
    final List<String> news = new ArrayList<>();
    final Map<String, Integer> newsRead = new HashMap<>();
    /** When the event's first round started (seconds); a test may move it back to reach the reward phase. */
    public long eventStart = System.currentTimeMillis() / 1000;
    final int firstRound = (int) (eventStart / EVENT_LENGTH);
    int nextId = 1;

    HttpServer http;
    SocketSide socket;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3001;
        GameServer server = new GameServer();
        server.start(port);
        System.out.println("game-server stand-in: HTTP on 127.0.0.1:" + port + ", socket.io on " + (port + 1)
                + "; start the game with -Dgame.server=127.0.0.1:" + port);
    }

    /** Starts HTTP on the port and socket.io on the next one. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        socket = new SocketSide(this, port + 1);
        socket.start();
    }

    public void stop() {
        if (socket != null) {
            socket.stop();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** The player a request comes from, made on first sight. */
    synchronized User user(String platform, String token, String displayName) {
        String key = "desktop".equals(platform) ? "desktop" : platform + ":" + token;
        User user = usersByKey.get(key);
        if (user == null) {
            user = new User();
            user.id = newId("u");
            user.key = key;
            user.name = displayName != null && !displayName.isEmpty() ? displayName : "Player " + user.id.substring(1);
            usersByKey.put(key, user);
            users.put(user.id, user);
        }
        user.lastOnline = System.currentTimeMillis() / 1000;
        return user;
    }

    private User user(HttpExchange ex) {
        String name = ex.getRequestHeaders().getFirst("gpg_display_name");
        if (name != null && "true".equals(ex.getRequestHeaders().getFirst("base64"))) {
            name = new String(Base64.getDecoder().decode(name), StandardCharsets.UTF_8);
        }
        String platform = ex.getRequestHeaders().getFirst("platform");
        String token = ex.getRequestHeaders().getFirst("id_token");
        if (token == null) {
            token = ex.getRequestHeaders().getFirst("playerID");
        }
        return user(platform == null ? "" : platform, token, name);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = read(ex.getRequestBody());
        try {
            if (path.startsWith("/static/event_")) {
                sendImage(ex);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = answer(method, path, query, body, ex);
            }
            if (answer == null) {
                send(ex, 404, new JSONObject().put("status", "nok").put("msg", msg("Not found", 404)).toString());
            } else {
                send(ex, 200, answer.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new JSONObject().put("status", "nok").put("msg", msg(String.valueOf(e), 500)).toString());
        }
    }

    Object answer(String method, String path, String query, String body, HttpExchange ex) {
        String[] p = path.split("/");
        if (path.equals("/api/time")) {
            return new JSONObject().put("time", Long.toString(System.currentTimeMillis()));
        }
        if (path.equals("/api/reports")) {
            return bugReport(new JSONObject(body.isEmpty() ? "{}" : body));
        }
        User me = user(ex);
        if (path.startsWith("/api/v1/news")) {
            return news(method, p, body);
        }
        if (path.equals("/api/users/apply")) {
            apply(me, new JSONObject(body.isEmpty() ? "{}" : body));
            JSONObject answer = userAnswer(me);
            Guild guild = me.guildId == null ? null : guilds.get(me.guildId);
            if (guild != null && guild.ownerId.equals(me.id) && !guild.cheatersToTell.isEmpty()) {
                answer.getJSONObject("data").getJSONObject("user_data").put("cheater_users", new JSONArray(guild.cheatersToTell));
                guild.cheatersToTell.clear();
            }
            return answer;
        }
        if (path.equals("/api/users/changeusername")) {
            return changeName(me, new JSONObject(body).optString("user_new_name", ""));
        }
        if (path.startsWith("/api/users/") && path.endsWith("/messages/unread")) {
            User user = users.get(p[3]);
            return new JSONObject().put("msg", new JSONObject().put("unread", user == null ? 0 : user.unreadMessages));
        }
        if (path.startsWith("/api/users/") && p.length == 4) {
            User user = users.get(p[3]);
            return user == null ? nok("User not found", 404) : userAnswer(user);
        }
        if (path.equals("/api/guilds/get")) {
            return guildList(search(null, null, null, 1, Integer.MAX_VALUE, me));
        }
        if (path.equals("/api/guilds/leaderboard")) {
            List<Guild> all = new ArrayList<>(guilds.values());
            all.sort(Comparator.comparingInt((Guild g) -> g.exp).reversed());
            return guildList(all);
        }
        if (path.startsWith("/api/guilds/1/") && p.length == 9) {
            return guildList(search(decode(p[4]), decode(p[5]), decode(p[6]), Integer.parseInt(p[7]), Integer.parseInt(p[8]), me));
        }
        if (path.startsWith("/api/guilds/details")) {
            Guild guild = guilds.get(param(query, "guild_id"));
            if (guild == null) {
                return nok("Guild not found", 404);
            }
            JSONObject data = guildJson(guild);
            JSONArray members = new JSONArray();
            for (String id : guild.members) {
                members.put(userJson(users.get(id)));
            }
            data.put("members", members).put("join_request_to_this_guild", guild.joinRequests.contains(me.id));
            return new JSONObject().put("guild_data", data);
        }
        if (path.equals("/api/guilds/create")) {
            return createGuild(me, new JSONObject(body));
        }
        if (path.equals("/api/guilds/edit")) {
            return editGuild(me, new JSONObject(body));
        }
        if (path.equals("/api/guilds/join")) {
            return join(me, guilds.get(form(body, "guild_id")));
        }
        if (path.equals("/api/guilds/leave")) {
            return leave(me);
        }
        if (path.equals("/api/guilds/guildjoinrequests")) {
            Guild guild = guilds.get(me.guildId == null ? "" : me.guildId);
            if (guild == null || !canModerate(guild, me)) {
                return new JSONObject().put("status", "nok").put("error", "Not a guild leader");
            }
            JSONArray info = new JSONArray();
            for (String id : guild.joinRequests) {
                User user = users.get(id);
                info.put(new JSONObject().put("guild_id", guild.id).put("user_id", id).put("user_name", user.name)
                        .put("cheat", user.cheatCount > 0).put("cheat_count", user.cheatCount));
            }
            return new JSONObject().put("info", info);
        }
        if (path.equals("/api/guilds/acceptordecline")) {
            JSONObject json = new JSONObject(body);
            return acceptOrDecline(me, guilds.get(json.optString("guild_id")), json.optString("user_id"), json.optString("decision"));
        }
        if (path.startsWith("/api/guilds/moderate/") && p.length == 6) {
            return moderate(me, p[4], p[5]);
        }
        if (path.equals("/api/guilds/cleanshowdialog")) {
            Guild guild = guilds.get(me.guildId == null ? "" : me.guildId);
            if (guild != null) {
                guild.showDialog = "";
            }
            return new JSONObject().put("status", "ok");
        }
        if (path.equals("/api/guilds/get/guild-event")) {
            Guild guild = guilds.get(me.guildId == null ? "" : me.guildId);
            return guild == null ? nok("Not in a guild", 404) : eventInfo(guild);
        }
        if (path.equals("/api/guilds/event/topcontributors")) {
            Guild guild = guilds.get(me.guildId == null ? "" : me.guildId);
            JSONArray top = new JSONArray();
            if (guild != null) {
                startRound(guild);
                List<String> ids = new ArrayList<>(guild.contributions.keySet());
                ids.sort(Comparator.comparingInt((String id) -> guild.contributions.get(id)).reversed());
                for (String id : ids) {
                    // the list (ClanMembersDialog) shows each one's donations total: what he gave this round
                    top.put(userJson(users.get(id)).put("donated", guild.contributions.get(id))
                            .put("donations", new JSONObject().put("total", guild.contributions.get(id))));
                }
            }
            return new JSONObject().put("msg", top);
        }
        if (path.equals("/api/asteroid/visit")) {
            String asteroid = new JSONObject(body).optString("asteroid_id");
            List<String> visitors = asteroidVisits.computeIfAbsent(asteroid, k -> new ArrayList<>());
            if (!visitors.contains(me.id)) {
                visitors.add(me.id);
                me.asteroidVisits++;
            }
            return new JSONObject().put("place", visitors.indexOf(me.id) + 1).put("first_visit_count", visitors.size());
        }
        if (path.equals("/api/gifts/generate")) {
            JSONArray data = new JSONArray();
            String ids = new JSONObject(body).optString("gift_ids", "");
            for (String giftId : ids.isEmpty() ? new String[0] : ids.split(",")) {
                String hash = UUID.randomUUID().toString().replace("-", "");
                gifts.put(hash, new String[]{giftId, me.id, null});
                data.put(new JSONObject().put("gift_id", giftId).put("hash", hash).put("receiver_name", "").put("received", false));
            }
            return new JSONObject().put("data", data);
        }
        if (path.equals("/api/gifts/apply")) {
            String[] gift = gifts.get(new JSONObject(body).optString("hash"));
            if (gift == null) {
                return nok("Gift not found", 404);
            }
            if (gift[2] != null || gift[1].equals(me.id)) {
                return nok("Gift can't be received", 403);
            }
            gift[2] = me.id;
            return new JSONObject().put("data", new JSONObject().put("gift_id", gift[0]));
        }
        if (path.equals("/api/gifts/yearly")) {
            // "received": "true" gives the gift now (GiftClaimListener grants it), "false" means this
            // year's gift was given already
            int year = Calendar.getInstance().get(Calendar.YEAR);
            boolean received = me.yearlyGiftYear != year;
            me.yearlyGiftYear = year;
            return new JSONObject().put("received", Boolean.toString(received));
        }
        if (path.equals("/api/purchase/validate")) {
            return nok("Purchase not paid", 402);
        }
        if (path.equals("/api/report/")) {
            return report(me, new JSONObject(body.isEmpty() ? "{}" : body).optJSONObject("a"));
        }
        return null;
    }

    // ---- users

    void apply(User me, JSONObject body) {
        if (body.optBoolean("update")) {
            me.level = body.optInt("level");
            me.depth = body.optInt("depth");
            for (String key : body.keySet()) {
                me.stats.put(key, body.get(key));
            }
        }
    }

    JSONObject userAnswer(User user) {
        JSONObject data = new JSONObject().put("user_data", userJson(user));
        Guild guild = user.guildId == null ? null : guilds.get(user.guildId);
        if (guild != null) {
            data.put("guild_data", guildJson(guild));
        }
        return new JSONObject().put("status", "ok").put("data", data);
    }

    JSONObject userJson(User user) {
        Map<String, Object> s = user.stats;
        JSONObject stats = new JSONObject().put("level", user.level).put("depth", user.depth).put("last_online", user.lastOnline)
                .put("smelters_count", s.getOrDefault("smeltersCount", 0)).put("crafters_count", s.getOrDefault("craftersCount", 0))
                .put("green_house_building_slot_count", s.getOrDefault("greenHouseBuildingSlotCount", 0))
                .put("chemistry_building_slot_count", s.getOrDefault("chemistryBuildingSlotCount", 0))
                .put("jewellery_building_slot_count", s.getOrDefault("jewelleryBuildingSlotCount", 0))
                .put("miners_count", s.getOrDefault("minersCount", 0)).put("oil_building_count", s.getOrDefault("oilBuildingCount", 0))
                .put("chemistry_mining_station_count", s.getOrDefault("chemistryMiningStationCount", 0));
        Guild guild = user.guildId == null ? null : guilds.get(user.guildId);
        JSONObject json = new JSONObject().put("id", user.id).put("name", user.name).put("donated", user.donated)
                .put("user_name_changed", user.nameChanges).put("cheat", user.cheatCount > 0).put("cheat_count", user.cheatCount)
                .put("cooldown", 0).put("asteroid_visit_count", user.asteroidVisits).put("user_game_stats", stats)
                .put("donations", new JSONObject().put("total", user.donationsTotal).put("received_donation", user.receivedDonation));
        if (guild != null) {
            json.put("guild_id", guild.id);
        }
        return json;
    }

    /**
     * A client's report of its own game manipulation (ReportRequest: counts per reason since its last
     * report): the player is flagged with the count, and the guild's owner is told on the next answer.
     */
    Object report(User me, JSONObject counts) {
        int count = 0;
        for (String reason : counts == null ? new ArrayList<String>() : counts.keySet()) {
            count += counts.optInt(reason);
        }
        reports.add(new JSONObject().put("user_id", me.id).put("counts", counts));
        me.cheatCount += count;
        Guild guild = me.guildId == null ? null : guilds.get(me.guildId);
        if (count > 0 && guild != null && !guild.ownerId.equals(me.id) && !guild.cheatersToTell.contains(me.name)) {
            guild.cheatersToTell.add(me.name);
        }
        return new JSONObject().put("status", "ok");
    }

    Object changeName(User me, String name) {
        if (me.nameChanges >= 1) {
            return nok("The name can be changed only once", 10032);
        }
        if (name.trim().isEmpty()) {
            return nok("Empty name", 10011);
        }
        for (User other : users.values()) {
            if (other != me && other.name.equalsIgnoreCase(name)) {
                return nok("Name taken", 10010);
            }
        }
        me.name = name;
        me.nameChanges++;
        return new JSONObject().put("status", "ok").put("msg", new JSONObject().put("name", name).put("count", me.nameChanges));
    }

    // ---- guilds

    JSONObject guildJson(Guild guild) {
        return new JSONObject().put("id", guild.id).put("name", guild.name).put("badge", guild.badge).put("level", guild.level())
                .put("members_count", guild.members.size()).put("description", guild.description).put("location", guild.location)
                .put("type", guild.type).put("owner_id", guild.ownerId).put("moderators", new JSONArray(guild.moderators))
                .put("exp", guild.exp % 1000).put("max_exp", 1000).put("show_dialog", guild.showDialog);
    }

    JSONObject guildList(List<Guild> list) {
        JSONArray array = new JSONArray();
        for (Guild guild : list) {
            array.put(guildJson(guild));
        }
        return new JSONObject().put("guilds", array);
    }

    List<Guild> search(String name, String location, String type, int from, int to, User me) {
        List<Guild> found = new ArrayList<>();
        for (Guild guild : guilds.values()) {
            if (name != null && !name.equals("empty&-&name") && !guild.name.toLowerCase().contains(name.toLowerCase())) {
                continue;
            }
            if (location != null && !location.equals("empty&-&location") && !location.equals(guild.location)) {
                continue;
            }
            if (type != null && !type.equals("empty&-&type") && !type.equals("ALL") && !type.equals(guild.type)) {
                continue;
            }
            if (guild.level() < from || guild.level() > to || guild.id.equals(me.guildId)) {
                continue;
            }
            found.add(guild);
        }
        return found;
    }

    Object createGuild(User me, JSONObject body) {
        String name = body.optString("guild_name", "").trim();
        Object refused = checkGuildFields(body, name, null);
        if (refused != null) {
            return refused;
        }
        if (me.guildId != null) {
            return nok("Already in a guild", 10009);
        }
        Guild guild = new Guild();
        guild.id = newId("g");
        guild.ownerId = me.id;
        guild.members.add(me.id);
        setGuildFields(guild, body, name);
        for (String[] part : EVENT_PARTS) {
            guild.eventParts.put(part[0], 0);
        }
        guilds.put(guild.id, guild);
        me.guildId = guild.id;
        return new JSONObject().put("status", "ok").put("guild", guildJson(guild));
    }

    /** The refusals the client shows (ErrorMessages' guild codes). */
    private Object checkGuildFields(JSONObject body, String name, Guild self) {
        if (name.isEmpty()) {
            return nok("Please provide guild name", 10011);
        }
        if (name.length() > 50) {
            return nok("Guild name length limit", 10013);
        }
        if (body.optString("badge", "").isEmpty()) {
            return nok("Please provide guild badge", 10016);
        }
        if (body.optString("location", "").isEmpty()) {
            return nok("Please provide guild location", 10017);
        }
        if (!body.optString("type").equals("OPEN") && !body.optString("type").equals("PRIVATE")) {
            return nok("Please provide guild access type", 10018);
        }
        for (Guild other : guilds.values()) {
            if (other != self && other.name.equalsIgnoreCase(name)) {
                return nok("Guild with that name already exists", 10010);
            }
        }
        return null;
    }

    private void setGuildFields(Guild guild, JSONObject body, String name) {
        guild.name = name;
        guild.description = body.optString("description", "");
        guild.type = body.optString("type", "OPEN");
        guild.badge = body.optString("badge", "");
        guild.location = body.optString("location", "");
    }

    Object editGuild(User me, JSONObject body) {
        Guild guild = guilds.get(body.optString("guild_id"));
        if (guild == null || !canModerate(guild, me)) {
            return nok("Not allowed", 403);
        }
        String name = body.optString("guild_name", "").trim();
        Object refused = checkGuildFields(body, name, guild);
        if (refused != null) {
            return refused;
        }
        setGuildFields(guild, body, name);
        socket.guildState(guild);
        return new JSONObject().put("status", "ok").put("guild", guildJson(guild));
    }

    Object join(User me, Guild guild) {
        if (guild == null) {
            return new JSONObject().put("status", "nok").put("status_code", 404);
        }
        if (me.guildId != null || guild.members.size() >= MAX_MEMBERS) {
            return new JSONObject().put("status", "nok").put("status_code", 409);
        }
        if ("PRIVATE".equals(guild.type)) {
            if (!guild.joinRequests.contains(me.id)) {
                guild.joinRequests.add(me.id);
            }
            return new JSONObject().put("status", "nok").put("status_code", 1000);
        }
        addMember(guild, me);
        return new JSONObject().put("status", "ok").put("guild", guildJson(guild));
    }

    void addMember(Guild guild, User user) {
        for (Guild other : guilds.values()) {
            other.joinRequests.remove(user.id);
        }
        guild.members.add(user.id);
        user.guildId = guild.id;
        socket.memberMessage(guild, user, "join_guild");
        socket.guildState(guild);
    }

    void removeMember(Guild guild, User user) {
        socket.memberMessage(guild, user, "leave_guild");
        guild.members.remove(user.id);
        guild.moderators.remove(user.id);
        user.guildId = null;
        socket.leaveRoom(user, guild);
        if (guild.members.isEmpty()) {
            guilds.remove(guild.id);
            return;
        }
        if (guild.ownerId.equals(user.id)) {
            guild.ownerId = guild.moderators.isEmpty() ? guild.members.get(0) : guild.moderators.get(0);
            guild.moderators.remove(guild.ownerId);
        }
        socket.guildState(guild);
    }

    Object leave(User me) {
        Guild guild = guilds.get(me.guildId == null ? "" : me.guildId);
        if (guild == null) {
            return nok("Not in a guild", 404);
        }
        removeMember(guild, me);
        return new JSONObject().put("status", "ok").put("guild_id", guild.id);
    }

    boolean canModerate(Guild guild, User user) {
        return guild.ownerId.equals(user.id) || guild.moderators.contains(user.id);
    }

    Object acceptOrDecline(User me, Guild guild, String userId, String decision) {
        User user = users.get(userId);
        if (guild == null || user == null || !canModerate(guild, me) || !guild.joinRequests.contains(userId)) {
            return nok("No such join request", 404);
        }
        guild.joinRequests.remove(userId);
        if (decision.equalsIgnoreCase("ACCEPT")) {
            if (user.guildId != null || guild.members.size() >= MAX_MEMBERS) {
                return nok("The player can't join", 409);
            }
            addMember(guild, user);
            return new JSONObject().put("status", "ok").put("info", userId);
        }
        return new JSONObject().put("status", "ok").put("info", userId);
    }

    Object moderate(User me, String action, String memberId) {
        Guild guild = guilds.get(me.guildId == null ? "" : me.guildId);
        User member = users.get(memberId);
        if (guild == null || member == null || !guild.members.contains(memberId) || guild.ownerId.equals(memberId)) {
            return nok("No such member", 404);
        }
        boolean owner = guild.ownerId.equals(me.id);
        if (action.equals("promote") && owner && !guild.moderators.contains(memberId)) {
            guild.moderators.add(memberId);
        } else if (action.equals("demote") && owner && guild.moderators.contains(memberId)) {
            guild.moderators.remove(memberId);
        } else if (action.equals("kick") && (owner || guild.moderators.contains(me.id) && !guild.moderators.contains(memberId))) {
            removeMember(guild, member);
            return new JSONObject().put("status", "ok");
        } else {
            return nok("Not allowed", 403);
        }
        socket.guildState(guild);
        return new JSONObject().put("status", "ok");
    }

    // ---- guild event

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    int secondsLeft() {
        return (int) (EVENT_LENGTH - (now() - eventStart) % EVENT_LENGTH);
    }

    /** The round now: rounds go on from the week (counted from 1970) the stand-in started in. */
    int round() {
        return firstRound + (int) ((now() - eventStart) / EVENT_LENGTH);
    }

    /** A new round starts the guild's items, item count and contributions afresh. */
    void startRound(Guild guild) {
        if (guild.eventRound != round()) {
            guild.eventRound = round();
            guild.eventCount = 0;
            guild.contributions.clear();
            guild.eventParts.replaceAll((k, v) -> 0);
        }
    }

    /** The items the guild's next event item needs: more for each one made in the round. */
    JSONObject nextParts(Guild guild) {
        JSONObject next = new JSONObject();
        for (String[] part : EVENT_PARTS) {
            next.put(part[0], Integer.parseInt(part[1]) * (guild.eventCount + 1));
        }
        return next;
    }

    JSONObject eventInfo(Guild guild) {
        startRound(guild);
        return new JSONObject().put("event_id", "1").put("event_iteration", Integer.toString(guild.eventRound))
                .put("description", "Collect the items for the guild").put("key", "guild_event_1")
                .put("time_left", secondsLeft()).put("time_offset", REWARD_PHASE).put("disabled", false)
                .put("parts", nextParts(guild)).put("event_state", eventState(guild)).put("cheat_flag", false);
    }

    JSONObject eventState(Guild guild) {
        startRound(guild);
        JSONObject parts = new JSONObject();
        for (String[] part : EVENT_PARTS) {
            parts.put(part[0], guild.eventParts.getOrDefault(part[0], 0));
        }
        JSONObject event = new JSONObject().put("event_id", "1").put("event_iteration", guild.eventRound)
                .put("parts", parts).put("next_iteration_parts", nextParts(guild)).put("count", guild.eventCount)
                .put("chest_max_cycles", CHEST_MAX_CYCLES).put("chest_receive_frequency", CHEST_RECEIVE_FREQUENCY);
        return new JSONObject().put("time", secondsLeft()).put("event", event);
    }

    /**
     * Adds items a member gives to the event; returns the count taken, 0 when the next item needs
     * none or the round is in its reward day.
     */
    int addEventItem(Guild guild, User user, String item, int count) {
        startRound(guild);
        int need = nextParts(guild).optInt(item) - guild.eventParts.getOrDefault(item, 0);
        int taken = secondsLeft() <= REWARD_PHASE ? 0 : Math.max(0, Math.min(need, count));
        if (taken == 0) {
            return 0;
        }
        guild.eventParts.merge(item, taken, Integer::sum);
        guild.contributions.merge(user.id, taken, Integer::sum);
        guild.exp += taken;
        boolean done = true;
        for (String[] part : EVENT_PARTS) {
            done &= guild.eventParts.getOrDefault(part[0], 0) >= nextParts(guild).getInt(part[0]);
        }
        if (done) {
            guild.eventCount++;
            guild.eventParts.replaceAll((k, v) -> 0);
        }
        return taken;
    }

    // ---- bug reports (port 3006 in the code)

    /**
     * The news service: a POST {text} publishes a news item; a reader (the id the client puts in the path) has
     * unread the news published since it last opened its news page (GET /api/v1/news/{id}), which lists them all.
     */
    Object news(String method, String[] p, String body) {
        if (method.equals("POST")) {
            news.add(new JSONObject(body).optString("text"));
            return new JSONObject().put("status", "ok");
        }
        if (p.length == 6 && p[4].equals("unread")) {
            int unread = news.size() - newsRead.getOrDefault(p[5], 0);
            return new JSONObject().put("success", new JSONObject().put("numberOfUnreadNews", unread));
        }
        if (p.length != 5) {
            return null;
        }
        newsRead.put(p[4], news.size());
        return new JSONObject().put("news", new JSONArray(news));
    }

    JSONObject bugReport(JSONObject report) {
        // The codes the client's report callback reads: a report under an open case number is
        // pending (1001); a new report opens a case (1000) and gets its number.
        String caseNumber = report.optString("code", "");
        // A new case needs an address to answer to; the client shows code 1004 as "provide a valid email".
        if (caseNumber.isEmpty() && !report.optString("email").matches("[^@\\s]+@[^@\\s]+")) {
            return nok("Please provide valid email address", 1004);
        }
        int code = 1001;
        if (caseNumber.isEmpty()) {
            bugReports.add(report);
            caseNumber = Integer.toString(bugReports.size());
            code = 1000;
        }
        return new JSONObject().put("status", "ok").put("data", report.optString("report_text", "")).put("code", code)
                .put("responseMessage", "Report received").put("caseNumber", caseNumber).put("gift", JSONObject.NULL);
    }

    // ---- helpers

    static JSONObject msg(String text, int code) {
        return new JSONObject().put("text", text).put("code", code);
    }

    static JSONObject nok(String text, int code) {
        return new JSONObject().put("status", "nok").put("msg", msg(text, code));
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                    return decode(pair.substring(eq + 1));
                }
            }
        }
        return "";
    }

    static String form(String body, String name) {
        return param(body, name);
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The event's picture: a plain placeholder, one solid colour. */
    static void sendImage(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4a7bd0));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream stream = ex.getResponseBody()) {
            out.writeTo(stream);
        }
    }
}
