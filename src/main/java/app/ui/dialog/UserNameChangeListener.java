/*
 * Handles the user-profile reply for ChangeNameDialog. On success the first element of the
 * response array is a UserProfile whose name fills the old-name label and whose name-change value
 * sets the OK button's state; start and error do nothing.
 */
package app.ui.dialog;

import app.guild.api.RequestCallback;
import app.model.social.UserProfile;
import app.util.DebugLog;

class UserNameChangeListener implements RequestCallback {
   final ChangeNameDialog screen;

   UserNameChangeListener(ChangeNameDialog screen) {
      this.screen = screen;
   }

   @Override
   public void onError(Object response) {
   }

   @Override
   public void onStart(Object response) {
   }

   @Override
   public void onSuccess(Object response) {
      UserProfile profile = (UserProfile)((Object[])response)[0];
      this.screen.oldNameLabel.setText(profile.getName());
      ChangeNameDialog.updateOkButton(this.screen, profile.getUserNameChanged());
      DebugLog.log("user old name = ");
   }
}
