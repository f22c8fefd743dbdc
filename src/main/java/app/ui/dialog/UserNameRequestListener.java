/*
 * Handles the reply to a name-change request from ChangeNameDialog. On success the response is an
 * array of the new name and the change count, which are shown and stored in the game progress; it
 * then saves, clears the field, hides the keyboard and closes the dialog. Errors close the dialog
 * too, and error code 10032 also sets the stored change count to 1 and saves.
 */
package app.ui.dialog;

import app.guild.api.RequestCallback;
import app.guild.api.ServerMessage;
import app.model.GameProgress;
import app.util.DebugLog;

class UserNameRequestListener implements RequestCallback {
   final ChangeNameDialog screen;

   UserNameRequestListener(ChangeNameDialog screen) {
      this.screen = screen;
   }

   @Override
   public void onError(Object response) {
      DebugLog.log("requestChangeUserNameListener not okAction");
      // The error response must be a ServerMessage, or this cast throws a ClassCastException.
      if(((ServerMessage)response).getCode() == 10032) {
         this.screen.getGame().progress.setPlayerNameChangeCount(1);
         this.screen.getGame().saveManager.save();
      }

      this.screen.hide();
   }

   @Override
   public void onStart(Object response) {
      DebugLog.log("requestChangeUserNameListener connection error");
   }

   @Override
   public void onSuccess(Object response) {
      // result[0] must be the name String and result[1] an Integer count; any other shape fails
      // the casts below.
      Object[] result = (Object[])response;
      this.screen.oldNameLabel.setText((String)result[0]);
      ChangeNameDialog.updateOkButton(this.screen, (Integer)result[1]);
      this.screen.nameField.setText("");
      GameProgress progress = this.screen.getGame().progress;
      progress.setPlayerName((String)result[0]);
      progress.setPlayerNameChangeCount((Integer)result[1]);
      this.screen.getGame().saveManager.save();
      this.screen.hideKeyboard();
      DebugLog.log("requestChangeUserNameListener okAction");
      this.screen.hide();
   }
}
