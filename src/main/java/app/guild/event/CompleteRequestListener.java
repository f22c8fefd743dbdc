/*
 * Handles a tap on a request's claim button: after the click sound it compares the received amount
 * with the requested one, and only when the target is met hides the button and asks the chat
 * client to claim the request.
 */
package app.guild.event;

import app.core.EventBus;
import d.d.a.n.socket.ResourceAcceptorMessage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Claim button for a request. Received must reach at least the requested amount, so 8 of 10 gets
 * the incomplete alert.
 */
class CompleteRequestListener extends ClickListener {
    final GuildRequestPanel panel;
    final ResourceAcceptorMessage message;
    final CompositeActor actor;

    CompleteRequestListener(GuildRequestPanel guildRequestPanel, ResourceAcceptorMessage resourceAcceptorMessage, CompositeActor compositeActor) {
        this.panel = guildRequestPanel;
        this.message = resourceAcceptorMessage;
        this.actor = compositeActor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");

        if (this.message.getResourceReceived() >= this.message.getResourceAmount()) {
            // Hiding the button first takes it out of hit testing, so it cannot be tapped again
            // for the same request.
            actor.setVisible(false);

            panel.guildScreen.memberTab.chatClient.claimRequest(this.message);

        } else {
            EventBus.getGame().ui.alerts.show("Requested amount is not donated", "Donation is incomplete");
        }
    }
}
