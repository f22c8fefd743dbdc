/*
 * Kicks a guild member on click by sending a PUT GuildModerateRequest whose guild id is "kick" and
 * whose action is the member's id; the row's update listener receives the reply.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.GuildModerateRequest;
import app.guild.api.HttpMethod;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class KickClickListener extends ClickListener {
    final GuildMemberRow owner;

    KickClickListener(GuildMemberRow owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        GuildModerateRequest request = new GuildModerateRequest(HttpMethod.PUT);
        request.setGuildId("kick");
        request.setAction(owner.memberInfo.getId());
        EventBus.getGame().loadWithListener(request, owner.updateListener);
    }
}
