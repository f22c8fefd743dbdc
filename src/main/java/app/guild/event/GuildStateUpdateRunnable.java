/*
 * Applies a guild state message from the socket to the guild screen on the render thread.
 */
package app.guild.event;

import app.core.EventBus;
import d.d.a.n.socket.GuildInfo;
import app.util.DebugLog;

class GuildStateUpdateRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    GuildStateUpdateRunnable(GuildChatListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        GuildInfo message = (GuildInfo) data;
        // Both tabs receive every message. The guild panel update, the cheat flag and the kick
        // handling below run only when inGuild is true, in that order.
        owner.handler.guildScreen.editTab.applyGuild(message);
        owner.handler.guildScreen.updateTab.applyGuild(message);
        if (message.inGuild) {
            DebugLog.log("onGuildStateChange and has full data");
            EventBus.getGame().ui.guildPanel.onRequestsUpdated(message);
            owner.handler.guildScreen.updateTab.applyCheat(message.cheat);
            owner.handler.guildScreen.handleKick(message);
        }
    }
}
