/*
 * Socket listener for chat history. It parses the payload into ChatMessages through owner.payloads
 * and passes the list and owner.unusedFlag to listener.onClaimUpdate. It then clears the flag, so
 * only the first delivery after the flag is set sees true. A JSONException is printed, and the
 * listener call and the flag reset are skipped.
 */
package d.d.a.n.socket;

import java.util.ArrayList;

import org.json.JSONException;

import app.util.DebugLog;
import io.socket.emitter.Emitter;

class HistoryCallback implements Emitter.Listener {
    final SocketClient owner;

    HistoryCallback(SocketClient owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... data) {
        try {
            ArrayList<ChatMessage> messages = owner.payloads.parseChatMessages(data);
            owner.listener.onClaimUpdate(messages, owner.unusedFlag);
            owner.unusedFlag = false;
            DebugLog.log("history received");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
