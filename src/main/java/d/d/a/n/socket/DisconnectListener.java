/*
 * Handles "disconnect" while the client is marked connected: for a player who is not signed in, it
 * starts the ten-second reconnect check timer.
 */
package d.d.a.n.socket;

import app.util.DebugLog;

import io.socket.emitter.Emitter;

class DisconnectListener implements Emitter.Listener {
    final SocketClient client;

    DisconnectListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        if (!client.connected) {
            return;
        }
        DebugLog.log("socket io   disconnected");
        if (!client.isSignedIn()) {
            client.scheduleReconnect();
        }
    }
}
