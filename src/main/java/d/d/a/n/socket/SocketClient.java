/*
 * Owns one Socket.IO connection. The constructor creates the socket and registers one handler
 * object per server event, and each handler reads this client's package-private fields, the shared
 * parser and the ChatListener. The connected flag set by connect gates the connection handlers.
 * pendingReconnect, reconnectScheduled and reconnectDue, together with a ten-second timer, track a
 * reconnection for a signed-out player until connect_error reports it or a successful connect
 * clears it. After close, every method that uses the socket dereferences null.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.EventBus;
import app.util.DebugLog;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SocketClient {
    /**
     * Parser shared with every handler; it turns event arguments into message objects and turns
     * objects back into JSON.
     */
    final GuildMessageParser payloads;
    /**
     * Keys put into joinPayload by earlier joins; joinRoom removes them at the start of each call.
     */
    private final Array<String> payloadKeys;
    private final JSONObject joinPayload = new JSONObject();
    /**
     * The donation* fields are read only when building the iOS join payload.
     */
    private String donationName;
    private String donationSign;
    private String donationSalt;
    private String donationPlayerId;
    private String donationBundleId;
    private String donationUsername;
    private String donationToken;
    private long donationTime;
    /**
     * Receives every forwarded event; close sets it to null.
     */
    ChatListener listener;
    /**
     * Set by reconnect_attempt and cleared by a successful connect, by the report from
     * connect_error and by disconnect.
     */
    boolean pendingReconnect = false;
    private Timer.Task reconnectTask;
    boolean unusedFlag = false;
    public boolean joined;
    private String clientId = "sample-player";
    private Socket socket;
    private final Timer reconnectTimer;
    /**
     * Set by connect and cleared by disconnect; all four connection handlers return at once while
     * it is false.
     */
    boolean connected = false;
    /**
     * Set by ReconnectTask when the check comes due for a signed-out player; it makes
     * reconnect_attempt return early until connect_error or disconnect clears it.
     */
    boolean reconnectDue = false;
    /**
     * Keeps reconnect_attempt from rescheduling the check while one is pending.
     */
    boolean reconnectScheduled = false;

    public SocketClient(ChatListener listener) {
        this.payloads = new GuildMessageParser();
        this.payloadKeys = new Array<>();
        this.reconnectTimer = new Timer();
        this.reconnectTask = new ReconnectTask(this);
        this.listener = listener;
        init();
    }

    private void init() {
        app.guild.api.ServerAddress.applyToSocket();
        try {
            socket = IO.socket("http://game-server.example:3002");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        registerListeners();
    }

    /**
     * Each handler keeps a reference to this client; close removes all of them with off().
     */
    private void registerListeners() {
        Emitter socketIO = socket;
        socketIO.on("connect", new ConnectListener(this));
        socketIO.on("disconnect", new DisconnectListener(this));
        socketIO.on("connect_error", new SocketErrorListener(this));
        socketIO.on("reconnect_attempt", new ReconnectAttemptListener(this));
        socketIO.on("error", new ConnectErrorListener(this));
        socketIO.on("error1", new ChatErrorCallback(this));
        socketIO.on("history", new HistoryCallback(this));
        socketIO.on("message", new ChatMessageListener(this));
        socketIO.on("donation_received_by_client", new DonationReceivedListener(this));
        socketIO.on("get_donation", new GetDonationListener(this));
        socketIO.on("updated_donations", new UpdatedDonationsListener(this));
        socketIO.on("claim", new ClaimListener(this));
        socketIO.on("event_state", new EventStateListener(this));
        socketIO.on("guild_state", new GuildStateListener(this));
        socketIO.on("item_accept", new ItemAcceptListener(this));
    }

    // restarts the timer with a single reconnect check after 10 seconds
    final void scheduleReconnect() {
        Timer timer = reconnectTimer;
        // clear drops a task left scheduled after cancelReconnect stopped the timer, and start
        // resumes the timer, because stop leaves tasks in place.
        timer.clear();
        timer.scheduleTask(reconnectTask, 10.0f);
        timer.start();
    }

    final void cancelReconnect() {
        reconnectTimer.stop();
    }

    public void connect() {
        socket.connect();
        connected = true;
    }

    public void disconnect() {
        // Clears the reconnect flags along with connected, so a later connect starts without a
        // pending reconnect.
        socket.disconnect();
        connected = false;
        joined = false;
        pendingReconnect = false;
        reconnectDue = false;
    }

    public void sendChatMessage(String message) {
        SimpleMessage simpleMessage = this.payloads.newSimpleMessage();
        simpleMessage.setMessage(message);
        JSONObject messageJson = this.payloads.toJsonSimpleMessage(simpleMessage);
        this.socket.emit("message", messageJson);
    }

    public boolean isSignedIn() {
        return EventBus.getGame().auth.isSignedIn();
    }

    public void joinRoom() {
        joined = true;
        // Removes the keys a previous join added, so fields from another branch are not sent with
        // this one.
        for (int i = 0; i < payloadKeys.size; i++) {
            joinPayload.remove(payloadKeys.get(i));
        }
        // Android sends the platform plus the auth id token and display name; iOS sends nine
        // fields, eight of them from the donation* fields; any other platform sends clientId as
        // the id_token.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            String idToken = EventBus.getGame().auth.getIdToken();
            String displayName = EventBus.getGame().auth.getDisplayName();
            try {
                payloadKeys.add("platform");
                payloadKeys.add("id_token");
                payloadKeys.add("gpg_display_name");
                joinPayload.put(payloadKeys.get(0), "android");
                joinPayload.put(payloadKeys.get(1), idToken);
                joinPayload.put(payloadKeys.get(2), displayName);
                DebugLog.log("platform = ", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            try {
                payloadKeys.add("platform");
                payloadKeys.add("publickeyurl");
                payloadKeys.add("timestamp");
                payloadKeys.add("signature");
                payloadKeys.add("salt");
                payloadKeys.add("playerid");
                payloadKeys.add("bundleid");
                payloadKeys.add("playerusername");
                payloadKeys.add("playerdisplayname");
                joinPayload.put(payloadKeys.get(0), "ios");
                joinPayload.put(payloadKeys.get(1), donationToken);
                joinPayload.put(payloadKeys.get(2), Long.toString(donationTime));
                joinPayload.put(payloadKeys.get(3), donationName);
                joinPayload.put(payloadKeys.get(4), donationSign);
                joinPayload.put(payloadKeys.get(5), donationSalt);
                joinPayload.put(payloadKeys.get(6), donationPlayerId);
                joinPayload.put(payloadKeys.get(7), donationBundleId);
                joinPayload.put(payloadKeys.get(8), donationUsername);
                DebugLog.log("platform = ", "ios");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            String clientIdCopy = clientId;
            try {
                payloadKeys.add("platform");
                payloadKeys.add("id_token");
                joinPayload.put(payloadKeys.get(0), "desktop");
                joinPayload.put(payloadKeys.get(1), clientIdCopy);
                DebugLog.log("platform = ", "desktop");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // The payload is sent as a JSON string, not as the JSONObject.
        socket.emit("join", joinPayload.toString());
    }

    public void sendDonation(ResourceAcceptorMessage resourceMessage) {
        socket.emit("message", payloads.toJsonResourceAcceptor(resourceMessage));
    }

    public void makeDonation(ResourceAcceptorMessage resourceMessage) {
        // Pending inventory is cleared and the panels are reset and updated before emitting,
        // without waiting for the server's reply.
        EventBus.getGame().inventory.clearPending();
        EventBus.getGame().menu.spellUpgradePanel.hidePanel();
        EventBus.getGame().panel.reset();
        EventBus.getGame().panel.update();
        socket.emit("make_donation", payloads.toJsonResourceAcceptor(resourceMessage));
    }

    public void claimDonation(ResourceAcceptorMessage resourceMessage) {
        // Claims use the summary form of the message, not the full acceptor JSON that sendDonation
        // and makeDonation send.
        socket.emit("claim", payloads.toJsonResourceSummary(resourceMessage));
    }

    public void addEventItem(String itemKey, int count) {
        EventBus.getGame().inventory.clearPending();
        EventBus.getGame().menu.spellUpgradePanel.hidePanel();
        EventBus.getGame().panel.reset();
        EventBus.getGame().panel.update();
        // Same UI steps as makeDonation; the item key and count then go out as event_add_item.
        socket.emit("event_add_item", payloads.toJsonItem(itemKey, count));
    }

    public void close() {
        // The listener is cleared first; after that, the null-socket check makes a second close
        // return early.
        listener = null;
        Socket socket = this.socket;
        if (socket == null) {
            return;
        }
        // off() removes every registered handler, so no later event reaches the cleared listener.
        socket.off();
        this.socket.disconnect();
        this.socket = null;
        Timer timer = reconnectTimer;
        // Clearing before stopping ensures that no pending reconnect check can run after close.
        timer.clear();
        timer.stop();
    }

    public void reconnect(String sessionId) {
        socket.emit("client_reconnect", sessionId);
    }

    /** Same as disconnect: a player without a guild has no chat room to stay connected to. */
    public void reset() {
        disconnect();
    }

    /** Same as sendChatMessage, under the name the chat input listeners use. */
    public void sendMessage(String message) {
        sendChatMessage(message);
    }

    /** Same as claimDonation, under the name the request claim button uses. */
    public void claimRequest(ResourceAcceptorMessage resourceMessage) {
        claimDonation(resourceMessage);
    }
}
