package app.guild.event;

import app.guild.api.RequestCallback;
import com.badlogic.gdx.Gdx;

class GuildCallbackAdapter implements RequestCallback {
    final GuildCreateScreen owner;

    GuildCallbackAdapter(GuildCreateScreen arg0) {
        this.owner = arg0;
    }

    @Override
    public void onStart(Object arg0) {
        // onStart is handled as a connection error.
        Gdx.app.postRunnable(new CreateGuildConnectionErrorRunnable(this));
    }

    @Override
    public void onError(Object arg0) {
        // Every callback posts its work to the render thread.
        Gdx.app.postRunnable(new CreateGuildFailureRunnable(this, arg0));
    }

    @Override
    public void onSuccess(Object arg0) {
        // on success
        Gdx.app.postRunnable(new GuildInfoUpdateRunnable(this, arg0));
    }
}
