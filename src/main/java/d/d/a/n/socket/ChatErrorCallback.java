/*
 * Socket listener that casts the first event argument to a JSONObject and logs its text through
 * DebugLog; the owning SocketClient is only stored.
 */
package d.d.a.n.socket;

import org.json.JSONObject;

import app.util.DebugLog;
import io.socket.emitter.Emitter;

class ChatErrorCallback implements Emitter.Listener {
    final SocketClient owner;

    ChatErrorCallback(SocketClient owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... data) {
        JSONObject msg = (JSONObject) data[0];
        DebugLog.log("chat error = " + msg.toString());
    }
}
