/*
 * Forwards a request's outcome to a LocationBadgeDialog. Each of the three callbacks hands a new
 * runnable to Gdx.app.postRunnable, so the follow-up work runs on the libGDX rendering thread
 * rather than on whichever thread delivered the response.
 */
package app.ui.dialog;

import app.guild.api.RequestCallback;

class AsyncResponseListener implements RequestCallback {
   final LocationBadgeDialog owner;
   /** The same dialog, under the name the follow-up runnables use; set with owner. */
   final LocationBadgeDialog dialog;

   AsyncResponseListener(LocationBadgeDialog owner) {
      this.owner = owner;
      this.dialog = owner;
   }

   @Override
   public void onError(Object response) {
      com.badlogic.gdx.Gdx.app.postRunnable(new GuildListNokRunnable(this));
   }

   @Override
   public void onStart(Object response) {
      com.badlogic.gdx.Gdx.app.postRunnable(new GuildListErrorRunnable(this));
   }

   @Override
   public void onSuccess(Object response) {
      // Only the success path passes the response object on to its runnable; the other two
      // callbacks drop it.
      com.badlogic.gdx.Gdx.app.postRunnable(new ResourceSelectedRunnable(this, response));
   }
}
