package app.guild.event;

import app.guild.api.RequestCallback;

/**
 * Each callback wraps its work in a Runnable passed to d.b.b.g_2.a.a instead of changing the
 * leaderboard directly.
 */
class EventCallback implements RequestCallback {
    final GuildLeaderboard owner;

    EventCallback(GuildLeaderboard v) {
        owner = v;
    }


    @Override
    public void onStart(Object response) {
        d.b.b.g_2.a.a(new SuccessRunnable(this));
    }

    @Override
    public void onError(Object response) {
        d.b.b.g_2.a.a(new ErrorRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {

        d.b.b.g_2.a.a(new SetDataRunnable(this, response));
    }
}
