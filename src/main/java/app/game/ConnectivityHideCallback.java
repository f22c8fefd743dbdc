/*
 * Dismisses the game's confirm popup when confirmed; SignInCallback passes it with the prompt
 * shown after a failed connectivity request.
 */
package app.game;

import app.core.EventBus;
import app.ui.dialog.ConfirmPopup;

class ConnectivityHideCallback implements ConfirmPopup.ConfirmCallback {
   final SignInCallback signIn;
   ConnectivityHideCallback(SignInCallback signIn) {
      this.signIn = signIn;
   }
   public void onConfirm() {
      EventBus.getGame().ui.confirmPopup.hide();
   }
}
