/*
 * Result handler for the leave request sent by OpenPanelListener. onStart and onError log and call
 * requestMembersData at once on the calling thread. Only onSuccess posts LeaveGuildRunnable to
 * reset the guild screen on the render thread.
 */
package app.guild.ui;

import app.guild.api.RequestCallback;
import app.util.DebugLog;

class LeaveGuildCallback implements RequestCallback {

    final GuildPanel screen;

    LeaveGuildCallback(GuildPanel screen) {
        this.screen = screen;
    }

    @Override
    public void onStart(Object event) {
        DebugLog.log("leave guild connectionError");

        screen.requestMembersData();
    }

    @Override
    public void onError(Object event) {
        DebugLog.log("leave guild nok");

        screen.requestMembersData();
    }

    @Override
    public void onSuccess(Object event) {

        com.badlogic.gdx.Gdx.app.postRunnable(new LeaveGuildRunnable(this));
    }
}
