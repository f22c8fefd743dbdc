/*
 * Applies an event-progress message on the render thread. It hides the guild screen's header UI,
 * then passes the cast EventProgress to the update tab.
 */
package app.guild.event;

import d.d.a.n.socket.EventProgress;

class GuildEventRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    GuildEventRunnable(GuildChatListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        EventProgress event = (EventProgress) data;
        owner.handler.guildScreen.headerUi.hide();
        owner.handler.guildScreen.updateTab.applyEvent(event);
    }
}
