/*
 * Handles a tap on a request's donate button by choosing one of three outcomes: an already
 * completed request shows an alert and disables the button, a member whose guild blocks donations
 * gets a translated refusal, and otherwise the contribution popup opens with the resource name,
 * target and received amounts.
 */
package app.guild.event;

import app.core.EventBus;
import d.d.a.n.socket.ResourceAcceptorMessage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class DonateClickListener extends ClickListener {
    final GuildRequestPanel panel;
    final ResourceAcceptorMessage message;
    final CompositeActor actor;

    DonateClickListener(GuildRequestPanel guildRequestPanel, ResourceAcceptorMessage resourceAcceptorMessage, CompositeActor compositeActor) {
        this.panel = guildRequestPanel;
        this.message = resourceAcceptorMessage;
        this.actor = compositeActor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sound.play("button_click");

        if (this.message.getResourceReceived() >= this.message.getResourceAmount()) {
            EventBus.getGame().ui.alerts.show("Request is already completed", "Donation is completed");
            this.panel.guildScreen.disableActor(actor);
        } else if (!this.panel.guildScreen.guildInfo.isDonationBlocked()) {
            // The callback links the popup back to this listener, so the chosen amount is donated
            // to this same message.
            EventBus.getGame().ui.contribution.showWithAmount(this.message.getResourceName(), this.message.getResourceAmount(), this.message.getResourceReceived(), new DonateCallback(this));
        } else {
            EventBus.getGame().ui.alerts.show(EventBus.translate("$CD_YOU_CANNOT_DONATE"), EventBus.translate("$CD_ATTENTION"));
        }
    }
}
