/*
 * Opens the guild view for the user behind one join request. It sets isLoading, puts that user id
 * into the shared user-info request and loads it. GuildDataCallback then passes isLoading on to
 * the guild view.
 */
package app.guild.ui;

import app.core.EventBus;
import app.guild.api.GuildJoinRequestInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemSelectListener extends ClickListener {

    final GuildPanel screen;
    final GuildJoinRequestInfo member;

    ItemSelectListener(GuildPanel screen, GuildJoinRequestInfo member) {
        this.screen = screen;
        this.member = member;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // Unlike GuildItemClickListener, this path neither checks nor sets isOwnGuild.
        screen.isLoading = true;
        screen.userInfoRequest.setUserId(member.getUserId());
        EventBus.getGame().loadWithListener(screen.userInfoRequest, screen.guildDataCallback);
    }
}
