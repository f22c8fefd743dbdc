package app.guild.event;

import app.guild.api.RequestCallback;

/**
 * Each callback wraps its work in a Runnable passed to com.badlogic.gdx.Gdx.app.postRunnable instead of changing the
 * leaderboard directly.
 */
class EventCallback implements RequestCallback {
    final GuildLeaderboard owner;

    EventCallback(GuildLeaderboard v) {
        owner = v;
    }


    @Override
    public void onStart(Object response) {
        com.badlogic.gdx.Gdx.app.postRunnable(new SuccessRunnable(this));
    }

    @Override
    public void onError(Object response) {
        com.badlogic.gdx.Gdx.app.postRunnable(new ErrorRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {

        com.badlogic.gdx.Gdx.app.postRunnable(new SetDataRunnable(this, response));
    }
}
