package app.guild.ui;

import app.guild.api.RequestCallback;

class JoinRequestsCallback implements RequestCallback {

    final GuildPanel screen;

    JoinRequestsCallback(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onStart(Object event) {
        d.b.b.g_2.a.a(new JoinRequestsErrorRunnable(this));
    }

    @Override
    public void onError(Object event) {
        d.b.b.g_2.a.a(new JoinRequestsEmptyRunnable(this));
    }

    @Override
    public void onSuccess(Object event) {

        // MembersLoadedRunnable expects the payload to be an a_2 of GuildJoinRequestInfo.
        d.b.b.g_2.a.a(new MembersLoadedRunnable(this, event));
    }
}
