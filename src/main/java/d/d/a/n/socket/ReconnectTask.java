/*
 * Fires ten seconds after scheduling. It marks the reconnect as due if the player is still signed
 * out, then clears the scheduled flag and stops the timer.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Timer;

class ReconnectTask extends Timer.Task {
    final SocketClient client;

    ReconnectTask(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void run() {
        if (!client.isSignedIn()) {
            client.reconnectDue = true;
        }
        client.reconnectScheduled = false;
        client.cancelReconnect();
    }
}
