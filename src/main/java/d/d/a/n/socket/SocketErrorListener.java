/*
 * Handles "connect_error" while connected. Once the reconnect check is due, with a listener set
 * and the player signed out, it calls onUpdated (its argument is then always false) and clears
 * both flags, so it reports once per cycle.
 */
package d.d.a.n.socket;

import app.util.DebugLog;

import io.socket.emitter.Emitter;

class SocketErrorListener implements Emitter.Listener {
    final SocketClient client;

    SocketErrorListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        if (!client.connected) {
            return;
        }
        DebugLog.log("socket io   connection error");
        boolean isSignedIn = client.isSignedIn();
        if (client.listener != null && !isSignedIn && client.reconnectDue) {
            client.listener.onUpdated(isSignedIn);
            client.pendingReconnect = false;
            client.reconnectDue = false;
        }
    }
}
