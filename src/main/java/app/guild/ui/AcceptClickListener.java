/*
 * Handles the accept button on one pending join request row. It fills the panel's shared
 * accept/decline request with that request's user id, guild id and the ACCEPT action, then sends
 * it, and membersCallback receives the outcome.
 */
package app.guild.ui;

import app.core.EventBus;
import app.guild.api.GuildJoinRequestInfo;
import app.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AcceptClickListener extends ClickListener {

    final GuildPanel screen;

    final GuildJoinRequestInfo member;

    AcceptClickListener(GuildPanel screen, GuildJoinRequestInfo member) {
        this.screen = screen;
        this.member = member;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // The action word is upper-cased with the game's asset locale, so "accept" becomes ACCEPT.
        screen.acceptDeclineRequest.buildBody(member.getUserId(), member.getGuildId(), "accept".toUpperCase(EventBus.getGame().assets.getLocale()));
        screen.getGame().loadWithListener(screen.acceptDeclineRequest, screen.membersCallback);

        DebugLog.log("accept btn pressed");
    }
}
