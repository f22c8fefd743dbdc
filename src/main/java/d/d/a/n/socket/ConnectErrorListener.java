/*
 * Registered by SocketClient for the socket "error" event; its handler takes no action.
 */
package d.d.a.n.socket;

import io.socket.emitter.Emitter;

class ConnectErrorListener implements Emitter.Listener {
    final SocketClient client;

    ConnectErrorListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
    }
}
