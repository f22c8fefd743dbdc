/*
 * Callback for the guild info request that GuildScreen.show2 and loadMembers send. Each event is
 * moved to the render thread with Gdx.app.postRunnable: start shows the connectivity error, error
 * handles the server message, and success applies the profile and guild.
 */
package app.guild.ui;

import com.badlogic.gdx.Gdx;
import app.guild.api.RequestCallback;

/**
 * Runs the requests that pertain to a user's guild.
 */
class GuildNetListener implements RequestCallback {

    final GuildScreen parent;

    GuildNetListener(GuildScreen parent) {
        this.parent = parent;
    }

    @Override
    public void onStart(Object data) {
        Gdx.app.postRunnable(new ConnectionErrorRunnable(this));
    }

    @Override
    public void onError(Object data) {
        Gdx.app.postRunnable(new ErrorMessageRunnable(this, data));
    }

    @Override
    public void onSuccess(Object data) {
        Gdx.app.postRunnable(new GuildInfoRunnable(this, data));
    }
}
