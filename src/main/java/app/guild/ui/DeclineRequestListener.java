/*
 * Sends a decline for one join request. A click builds the accept-or-decline body from the
 * request's user and guild ids, then sends it with the panel's members callback, which receives
 * the response.
 */
package app.guild.ui;

import app.core.EventBus;
import app.guild.api.GuildJoinRequestInfo;
import app.util.DebugLog;

import java.util.Locale;

class DeclineRequestListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GuildJoinRequestInfo request;
    final GuildPanel panel;

    DeclineRequestListener(GuildPanel panel, GuildJoinRequestInfo request) {
        super();

        this.panel = panel;
        this.request = request;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        panel.acceptDeclineRequest.buildBody(request.getUserId(),
                                             request.getGuildId(),
                                             "decline".toUpperCase(Locale.ROOT));

        panel.getGame().loadWithListener(panel.acceptDeclineRequest, panel.membersCallback);

        DebugLog.log("decline btn pressed");
    }
}
