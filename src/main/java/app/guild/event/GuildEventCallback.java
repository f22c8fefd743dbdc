package app.guild.event;

import app.guild.api.RequestCallback;
import com.badlogic.gdx.Gdx;

/**
 * The Class GuildEventCallback.
 */
class GuildEventCallback implements RequestCallback {

    /** The dialog. */
    final GuildEventPanel dialog;

    /**
	 * Instantiates a new guild event callback.
	 *
	 * @param dialog
	 *            the dialog
	 */
    GuildEventCallback ( final GuildEventPanel dialog ) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
	 * @see RequestCallback#onStart(java.lang.Object)
	 */
    @Override
    public void onStart ( final Object data ) {
        // Each callback posts its work with Gdx.app.postRunnable, so UI changes run on the render
        // thread even if the callback does not.
        Gdx.app.postRunnable ( new GuildReloadTask ( this ) );
    }

    /* (non-Javadoc)
	 * @see RequestCallback#onError(java.lang.Object)
	 */
    @Override
    public void onError ( final Object data ) {
        Gdx.app.postRunnable ( new GuildRefreshTask ( this ) );
    }

    /* (non-Javadoc)
	 * @see RequestCallback#onSuccess(java.lang.Object)
	 */
    @Override
    public void onSuccess ( final Object data ) {
        Gdx.app.postRunnable ( new StatsUpdateTask ( this, data ) );

    }

}
