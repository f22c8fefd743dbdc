/*
 * Handles "updated_donations": the client's parser builds a list of ResourceAcceptorMessage
 * objects, which is passed to onJoin and then logged; a JSONException prints a stack trace and
 * skips the callback.
 */
package d.d.a.n.socket;

import java.util.ArrayList;

import org.json.JSONException;

import app.util.DebugLog;

import io.socket.emitter.Emitter;

class UpdatedDonationsListener implements Emitter.Listener {
    final SocketClient client;

    UpdatedDonationsListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        try {
            ArrayList<ResourceAcceptorMessage> messages = this.client.payloads.parseResourceMessages(objects);
            this.client.listener.onJoin(messages);
            DebugLog.log("update donation callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
