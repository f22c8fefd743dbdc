package app.ui.dialog;

import app.guild.api.GuildModerateRequest;
import app.guild.api.HttpMethod;
import app.core.EventBus;

/**
 * Sends a PUT moderation request for the member bound to the row. The reply goes to the row's
 * updateListener.
 */
class PromoteListener extends d.b.b.g.a.c.f_2 {
    final GuildMemberRow owner;

    PromoteListener(GuildMemberRow ra) {
        owner = ra;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 inputEvent, float f1, float f2) {
        super.clicked(inputEvent, f1, f2);
        GuildModerateRequest request = new GuildModerateRequest(HttpMethod.PUT);
        // "demote" is passed the same way in DemoteListener. The member id always goes through
        // setAction.
        request.setGuildId("promote");
        request.setAction(owner.memberInfo.getId());
        EventBus.getGame().sendRequest(request, owner.updateListener);
    }
}
