/*
 * Receives the user-info reply after a guild row or request row is clicked. Every outcome clears
 * isOwnGuild, which lets GuildItemClickListener send again. On success, element 0 of the response
 * array is the owner profile. It goes to the guild view together with the panel's guild and
 * isLoading.
 */
package app.guild.ui;

import app.core.EventBus;
import app.guild.api.RequestCallback;
import app.model.social.UserGameProfile;

class GuildDataCallback implements RequestCallback {

    final GuildPanel screen;

    GuildDataCallback(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onStart(Object event) {
        screen.isOwnGuild = false;
    }

    @Override
    public void onError(Object event) {
        screen.isOwnGuild = false;
    }

    @Override
    public void onSuccess(Object event) {

        screen.isOwnGuild = false;

        Object[] response = (Object[]) event;

        UserGameProfile guildOwner = (UserGameProfile) response[0];

        EventBus.getGame().dialogs.guildView.showGuild(guildOwner, screen.guild, screen.isLoading);
    }
}
