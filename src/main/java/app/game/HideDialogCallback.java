/*
 * The confirm callback SignInCallback passes when the player is not signed in; confirming just
 * hides the confirm popup.
 */
package app.game;

import app.core.EventBus;
import app.ui.dialog.ConfirmPopup;

class HideDialogCallback implements ConfirmPopup.ConfirmCallback {
   final SignInCallback signIn;
   HideDialogCallback(SignInCallback signIn) {
      this.signIn = signIn;
   }
   public void onConfirm() {
      EventBus.getGame().ui.confirmPopup.hide();
   }
}
