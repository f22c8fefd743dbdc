/*
 * Handles "guild_state" by parsing a GuildInfo and passing it to onLeave; when parsing throws, the
 * stack trace is printed and onLeave is still called, with null.
 */
package d.d.a.n.socket;

import org.json.JSONException;

import io.socket.emitter.Emitter;

class GuildStateListener implements Emitter.Listener {
    final SocketClient client;

    GuildStateListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        GuildInfo guildInfo = null;
        try {
            guildInfo = this.client.payloads.parseGuildInfo(objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client.listener.onLeave(guildInfo);
    }
}
