/*
 * Result handler for the join request. onStart logs and re-requests members data at once. onError
 * and onSuccess post JoinStatusRunnable and JoinSuccessRunnable with the event to the render
 * thread, because both change UI state.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;
import app.util.DebugLog;

class JoinRequestCallback implements RequestCallback {

    final GuildPanel screen;

    JoinRequestCallback(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onStart(Object event) {
        DebugLog.log("joinListener connection error");

        screen.requestMembersData();
    }

    @Override
    public void onError(Object event) {
        com.badlogic.gdx.Gdx.app.postRunnable(new JoinStatusRunnable(this, event));
    }

    @Override
    public void onSuccess(Object event) {

        com.badlogic.gdx.Gdx.app.postRunnable(new JoinSuccessRunnable(this, event));
    }
}
