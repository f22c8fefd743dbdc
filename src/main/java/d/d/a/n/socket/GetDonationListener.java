/*
 * Handles "get_donation": the client's parser turns the arguments into a claimed-resource
 * ResourceAcceptorMessage, which is passed to onEventProgress and then logged; a JSONException
 * prints a stack trace and skips both.
 */
package d.d.a.n.socket;

import org.json.JSONException;

import app.util.DebugLog;

import io.socket.emitter.Emitter;

class GetDonationListener implements Emitter.Listener {
    final SocketClient client;

    GetDonationListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        try {
            ResourceAcceptorMessage message = this.client.payloads.parseClaimedResourceMessage(objects);
            this.client.listener.onEventProgress(message);
            DebugLog.log("get donation callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
