/*
 * Handles the socket "claim" event by parsing the arguments into a ResourceAcceptorMessage and
 * passing it to onResourceAccepted; a parse failure prints a stack trace and skips the callback.
 */
package d.d.a.n.socket;

import org.json.JSONException;

import io.socket.emitter.Emitter;

class ClaimListener implements Emitter.Listener {
    final SocketClient client;

    ClaimListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        try {
            ResourceAcceptorMessage message = this.client.payloads.parseResourceMessage(objects);
            this.client.listener.onResourceAccepted(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
