/*
 * Receives the reply to a guild moderation request for one member row. Each outcome is logged, and
 * only success hides the row and refreshes the moderation screen.
 */
package app.ui.dialog;

import app.guild.api.RequestCallback;
import app.util.DebugLog;
import com.badlogic.gdx.Gdx;

class ModerationCallback implements RequestCallback {
    final GuildMemberRow row;

    ModerationCallback(GuildMemberRow row) {
        this.row = row;
    }

    @Override
    public void onStart(Object result) {
        DebugLog.log("Moderation CONNECTION ERROR");
    }

    @Override
    public void onError(Object result) {
        DebugLog.log("Moderation NOT OK");
    }

    @Override
    public void onSuccess(Object result) {
        // postRunnable runs the scene changes on the render thread.
        Gdx.app.postRunnable(new RefreshRunnable2(this));
        DebugLog.log("Moderation OK");
    }
}
