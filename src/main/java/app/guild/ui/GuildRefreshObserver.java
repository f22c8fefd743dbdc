/*
 * Callback for the cheat report that GuildScreen.show2 sends when the player is flagged. On
 * success it calls the player's resetCheater; start and error are ignored.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;

/**
 * Refreshes the player's guild after a successful request.
 */
class GuildRefreshObserver implements RequestCallback {

    final GuildScreen owner;

    GuildRefreshObserver(GuildScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        this.owner.getGame().player.resetCheater();
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onError(Object data) {
    }
}
