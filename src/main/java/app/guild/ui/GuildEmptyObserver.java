/*
 * Request callback whose start, error and success methods all do nothing. ReconnectListener sends
 * the screen's ClearShowDialogRequest with it, so that request's outcome is ignored.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;

/**
 * Request callback that ignores every result.
 */
class GuildEmptyObserver implements RequestCallback {

    final GuildScreen owner;

    GuildEmptyObserver(GuildScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onError(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
    }
}
