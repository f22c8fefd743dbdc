/*
 * Result handler for the guild members data request. onStart and onError log and call
 * requestMembersData again right away on the calling thread. onSuccess posts JoinResponseRunnable,
 * which applies the response on the render thread.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;
import app.util.DebugLog;

class MembersDataCallback implements RequestCallback {

    final GuildPanel screen;

    MembersDataCallback(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onStart(Object event) {
        DebugLog.log("guild members data listener connectionError");

        screen.requestMembersData();
    }

    @Override
    public void onError(Object event) {
        DebugLog.log("guild members data listener nok");

        screen.requestMembersData();
    }

    @Override
    public void onSuccess(Object event) {

        com.badlogic.gdx.Gdx.app.postRunnable(new JoinResponseRunnable(this, event));
    }
}
