package app.ui.dialog;

import app.guild.api.GuildModerateRequest;
import app.guild.api.HttpMethod;
import app.core.EventBus;

/**
 * On click, sends a PUT GuildModerateRequest that carries "demote" in the guild id field and the
 * member's id in the action field. The reply goes to the row's shared updateListener.
 */
class DemoteListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GuildMemberRow owner;

    DemoteListener(GuildMemberRow ra) {
        owner = ra;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        GuildModerateRequest request = new GuildModerateRequest(HttpMethod.PUT);
        request.setGuildId("demote");
        request.setAction(owner.memberInfo.getId());
        EventBus.getGame().sendRequest(request, owner.updateListener);
    }
}
