/*
 * Relays the guild-creation request's callbacks to the render thread by posting one runnable for
 * each. Start posts the connection-error handling, error posts the failure dialog and success
 * posts the guild-data refresh; the last two carry the callback argument.
 */
package app.guild.event;

import app.guild.api.RequestCallback;
import com.badlogic.gdx.Gdx;

class GuildCallbackAdapter implements RequestCallback {
    final GuildCreateScreen owner;

    GuildCallbackAdapter(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object args) {
        Gdx.app.postRunnable(new CreateGuildConnectionErrorRunnable(this));
    }

    @Override
    public void onError(Object args) {
        Gdx.app.postRunnable(new CreateGuildFailureRunnable(this, args));
    }

    @Override
    public void onSuccess(Object args) {
        // on success
        Gdx.app.postRunnable(new GuildInfoUpdateRunnable(this, args));
    }
}
