/*
 * Handles "event_state" by parsing an EventProgress and passing it to onMessages. If parsing
 * throws, the stack trace is printed and onMessages still runs, with null.
 */
package d.d.a.n.socket;

import org.json.JSONException;

import io.socket.emitter.Emitter;

class EventStateListener implements Emitter.Listener {
    final SocketClient client;

    EventStateListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        EventProgress eventProgress = null;
        try {
            eventProgress = this.client.payloads.parseEventProgress(objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client.listener.onMessages(eventProgress);
    }
}
