/*
 * Handles "reconnect_attempt" while connected and before the ten-second check has come due: it
 * marks a pending reconnect and, for a player who is not signed in, starts the check timer only if
 * none is already scheduled.
 */
package d.d.a.n.socket;

import io.socket.emitter.Emitter;

class ReconnectAttemptListener implements Emitter.Listener {
    final SocketClient client;

    ReconnectAttemptListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        if (!client.connected) {
            return;
        }
        if (client.reconnectDue) {
            return;
        }
        client.pendingReconnect = true;
        if (client.isSignedIn()) {
            return;
        }
        if (client.reconnectScheduled) {
            return;
        }
        client.reconnectScheduled = true;
        client.scheduleReconnect();
    }
}
