/*
 * Applies a resource-acceptor message: when the acceptor is the current user it credits the
 * resource to the inventory, saves user data and hides both buttons on the matching request
 * bubble.
 */
package app.guild.event;

import app.core.EventBus;
import d.d.a.n.socket.ResourceAcceptorMessage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class DonationUpdateRunnable implements Runnable {
    final GuildChatListener owner;
    final Object data;

    DonationUpdateRunnable(GuildChatListener guildChatListener, Object obj) {
        this.owner = guildChatListener;
        this.data = obj;
    }

    @Override
    public void run() {
        ResourceAcceptorMessage msg = (ResourceAcceptorMessage) this.data;

        // Messages for other users return here, so only the acceptor's own client adds the
        // resources.
        if (!msg.getAcceptorId().equals(this.owner.panel.guildScreen.guildInfo.getUserId())) {
            return;
        }

        EventBus.getGame().inventory.addResource(msg.getResourceName(), msg.getResourceAmount());

        String messageId = msg.getMessageId();

        EventBus.getGame().userData.save();

        // The bubble must already be registered under this message id, since the result is used
        // without a null check.
        CompositeActor requestHolder = this.owner.panel.guildScreen.inviteTab.messageActors.get(messageId);

        Actor btnClaim = (CompositeActor) requestHolder.getItem("donateBtn");
        Actor btnComplete = (CompositeActor) requestHolder.getItem("claimBtn");

        btnComplete.setVisible(false);

        btnClaim.setVisible(false);
    }
}
