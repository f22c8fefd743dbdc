/*
 * On click, sends a PUT GuildModerateRequest that carries "promote" in the guild id field and the
 * member's id in the action field. The reply goes to the row's shared updateListener.
 */
package app.ui.dialog;

import app.guild.api.GuildModerateRequest;
import app.guild.api.HttpMethod;
import app.core.EventBus;

class PromoteListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GuildMemberRow owner;

    PromoteListener(GuildMemberRow ra) {
        owner = ra;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        GuildModerateRequest request = new GuildModerateRequest(HttpMethod.PUT);
        request.setGuildId("promote");
        request.setAction(owner.memberInfo.getId());
        EventBus.getGame().sendRequest(request, owner.updateListener);
    }
}
