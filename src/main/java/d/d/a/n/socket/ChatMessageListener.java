/*
 * Handles the socket "message" event: the client's parser builds a ChatMessage from the raw
 * arguments, and it is passed to the listener's onFailed callback; a JSONException just prints a
 * stack trace and skips the callback.
 */
package d.d.a.n.socket;

import org.json.JSONException;

import app.util.DebugLog;

import io.socket.emitter.Emitter;

class ChatMessageListener implements Emitter.Listener {
    final SocketClient client;

    ChatMessageListener(SocketClient socketManager) {
        this.client = socketManager;
    }


    @Override
    public void call(Object... objects) {
        try {
            ChatMessage chatMessage = this.client.payloads.parseChatMessage(objects);
            DebugLog.log("chat common data = ", chatMessage.name);
            this.client.listener.onFailed(chatMessage);
            DebugLog.log("message received");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
