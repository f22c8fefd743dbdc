/*
 * Handles the request panel's button. After the click sound, a REQUEST panel builds a donation
 * message from the guild screen's guild id and acceptor name plus the panel's resource id and
 * amount, and sends it through the member tab protocol. The request dialog is hidden after every
 * click, whatever the type.
 */
package app.guild.ui;

import app.core.EventBus;
import d.d.a.n.socket.ResourceAcceptorMessage;

class RequestButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ResourceRequestScript owner;

    RequestButtonListener(ResourceRequestScript owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().sound.play("button_click");
        super.clicked(event, x, y);

        if (owner.requestType == ResourceRequestScript.RequestType.REQUEST) {
            String acceptorId = owner.game.hud.guildScreen.guildInfo.getName();
            String guildId = owner.game.hud.guildScreen.guildData.getId();

            ResourceAcceptorMessage msg = new ResourceAcceptorMessage();
            msg.setGuildId(guildId);
            msg.setAcceptorId(acceptorId);
            msg.setResourceName(owner.resourceId);
            msg.setResourceAmount(owner.amount);
            owner.game.hud.guildScreen.memberTab.protocol.sendDonation(msg);
        }

        if (owner.requestType == ResourceRequestScript.RequestType.SEND) {
        }

        owner.game.hud.requestDialog.hide();
    }
}
