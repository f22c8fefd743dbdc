/*
 * Refreshes one request bubble on the render thread when a donation update arrives.
 */
package app.guild.event;

import d.d.a.n.socket.ResourceAcceptorMessage;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class GuildRequestUpdateRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    GuildRequestUpdateRunnable(GuildChatListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ResourceAcceptorMessage request = (ResourceAcceptorMessage) data;
        // The bubble is looked up by the request's message id, as updateDonations also does. Its
        // donate and claim buttons are then rebuilt from this newer request.
        CompositeActor bubbleActor = owner.handler.guildScreen.inviteTab.bubbleCache.get(request.getMessageId());
        owner.handler.guildScreen.inviteTab.updateRequestButtons(bubbleActor, request);
    }
}
