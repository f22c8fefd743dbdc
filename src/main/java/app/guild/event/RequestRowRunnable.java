/*
 * Adds one incoming chat message to the chat tab as a padded bubble row, registers it by text in
 * the bubble map and calls scrollTo(1.0f). A resource request that still has a wait time only
 * shows a translated alert with the formatted time and adds no bubble.
 */
package app.guild.event;

import app.core.EventBus;
import d.d.a.n.socket.ChatMessage;
import app.util.TimeFormat;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import d.d.a.n.socket.ResourceAcceptorMessage;

class RequestRowRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    RequestRowRunnable(GuildChatListener guildChatListener, Object obj) {
        this.owner = guildChatListener;
        this.data = obj;
    }

    @Override
    public void run() {
        ChatMessage message = (ChatMessage) this.data;

        if (message.getSource() instanceof ResourceAcceptorMessage) {
            ResourceAcceptorMessage msg = (ResourceAcceptorMessage) message.getSource();

            int requestAfterTime = msg.getRequestAfter();

            // Zero or a negative wait lets the request through; a wait of e.g. 90 is formatted by
            // formatClockDefault and shown in the alert instead of a bubble.
            if (requestAfterTime > 0) {
                String time = TimeFormat.formatClockDefault(requestAfterTime);
                EventBus.getGame().ui.alerts.show(EventBus.translate("$CD_REQUEST_AFTER") + " " + time + " " + EventBus.translate("$CD_SECONDS"), EventBus.translate("$INFO"));
                return;
            }
        }

        CompositeActor requestHolder = this.owner.panel.guildScreen.inviteTab.createBubble(message);

        Cell c = this.owner.panel.guildScreen.firstTab.add(requestHolder);

        c.pad(10);
        c.row();

        this.owner.panel.guildScreen.inviteTab.messageActors.put(message.text, requestHolder);

        this.owner.panel.guildScreen.scrollTo(1.0f);
    }
}
