/*
 * Handles "connect" while the client is marked connected; only a connect that follows a
 * reconnect_attempt clears both reconnect flags, stops the check timer and calls onConnected, so
 * the first connection notifies nothing.
 */
package d.d.a.n.socket;

import app.util.DebugLog;

import io.socket.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
    final SocketClient client;

    ConnectListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        if (!client.connected) {
            return;
        }
        if (client.pendingReconnect) {
            client.pendingReconnect = false;
            client.reconnectScheduled = false;
            client.cancelReconnect();
            client.listener.onConnected(objects);
        }
        DebugLog.log("socket io   connect ");
    }
}
