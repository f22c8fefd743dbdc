/*
 * Result handler for loading a guild's pending join requests. Every outcome is moved to the render
 * thread with Gdx.app.postRunnable. onStart posts JoinRequestsErrorRunnable and onError posts
 * JoinRequestsEmptyRunnable. onSuccess hands the payload to MembersLoadedRunnable, which builds
 * the rows.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;

class JoinRequestsCallback implements RequestCallback {

    final GuildPanel screen;

    JoinRequestsCallback(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onStart(Object event) {
        com.badlogic.gdx.Gdx.app.postRunnable(new JoinRequestsErrorRunnable(this));
    }

    @Override
    public void onError(Object event) {
        com.badlogic.gdx.Gdx.app.postRunnable(new JoinRequestsEmptyRunnable(this));
    }

    @Override
    public void onSuccess(Object event) {

        // MembersLoadedRunnable expects the payload to be an Array of GuildJoinRequestInfo.
        com.badlogic.gdx.Gdx.app.postRunnable(new MembersLoadedRunnable(this, event));
    }
}
