/*
 * Turns the three request outcomes into runnables posted with Gdx.app.postRunnable, so widgets
 * change on the render thread: start and error both show the connectivity error, and success
 * rebuilds the result list.
 */
package app.guild.event;

import app.guild.api.RequestCallback;

import com.badlogic.gdx.Gdx;

class GuildSearchCallback implements RequestCallback {
    final GuildSearchPanel panel;

    GuildSearchCallback(GuildSearchPanel guildSearchPanel) {
        this.panel = guildSearchPanel;
    }

    @Override
    public void onStart(Object obj) {
        Gdx.app.postRunnable(new RefreshRunnable(this));
    }

    @Override
    public void onError(Object obj) {
        Gdx.app.postRunnable(new StatusNokRunnable(this));
    }

    @Override
    public void onSuccess(Object obj) {
        Gdx.app.postRunnable(new LeaderboardUpdater(this, obj));
    }
}
