/*
 * Receives the result of the connectivity request. Any response, whatever its status, leads to a
 * sign-in check: on iOS the platform's isSignedIn, on Android a non-empty account id, and other
 * app types stay false. Signed-in players see the user dialog and others a sign-in prompt. A
 * failed request shows a connectivity prompt instead, and cancellation does nothing.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.Net;

class SignInCallback implements Net.HttpResponseListener {
   final GooglePlayClickListener googlePlay;
   SignInCallback(GooglePlayClickListener googlePlay) {
      this.googlePlay = googlePlay;
   }
   public void handleHttpResponse(Net.HttpResponse response) {
      boolean signedIn = false;
      switch(com.badlogic.gdx.Gdx.app.getType()) {
      case iOS:
         signedIn = EventBus.getGame().platform.isSignedIn();
         break;
      case Android:
         String storeName = EventBus.getGame().platform.getAccountId();
         signedIn = storeName != null && storeName.length() > 0;
         break;
      default:
         break;
      }
      if(signedIn) {
         EventBus.getGame().ui.userDialog.show2();
      } else {
         EventBus.getGame().ui.confirmPopup.show(EventBus.translate("$CD_LBL_SIGN_IN"),
               EventBus.translate("$SIGN_IN_ERROR"), new HideDialogCallback(this));
      }
   }
   public void failed(Throwable e) {
      EventBus.getGame().ui.confirmPopup.show(EventBus.translate("$CD_LBL_CONNECT_TO_INTERNET"),
            EventBus.translate("$CONNECTIVITY_ERROR"), new ConnectivityHideCallback(this));
   }

   @Override
   public void cancelled() {
   }
}
