/*
 * Handles the server's reply to a support report sent by SupportController and chooses a dialog by
 * the response code. A new case stores its case number and shows it, and a pending case shows the
 * stored one again. A resolved case either asks for confirmation through ReportCallback when it
 * carries data, or clears the case and grants any gift.
 */
package app.prediction;

import com.gartevik.demolisher.data.vo.ReportData;

import app.core.EventBus;
import app.guild.api.RequestCallback;
import app.util.DebugLog;

class ReportCallback2 implements RequestCallback {
    final SupportController owner;

   ReportCallback2(SupportController owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onStart(Object response) {
      this.owner.showError();
   }

   @Override
   public void onError(Object response) {
      // postRunnable runs ErrorReportRunnable on the libGDX application thread rather than on the
      // thread delivering the callback.
      com.badlogic.gdx.Gdx.app.postRunnable(new ErrorReportRunnable(this, response));
   }

   @Override
   public void onSuccess(Object response) {
      EventBus.getGame().getLocationScreen().hud.loadingIndicator.hide();
      ReportData data = (ReportData)response;
      // Codes other than 1000, 1001 and 1002 do nothing beyond hiding the loading indicator above.
      switch(data.getCode()) {
      case 1000:
         DebugLog.log("Report added");
         // The case number is stored first so the dialog below can read it back from progress.
         EventBus.getGame().progress.setSupportCaseNumber(data.getCaseNumber());
            EventBus.getGame().ui.reportDialog.show(EventBus.getGame().progress.getSupportCaseNumber(),
               EventBus.translate("$CD_YOUR_CASE_NUMBER_IS"),
               EventBus.translate("$CD_CHECK_BACK_HERE_IN_24_48_WHILE"),
               EventBus.translate("$CD_ISSUE_CREATED"));
         break;
      case 1001:
         DebugLog.log("You've got a pending report");
         EventBus.getGame().ui.reportDialog.show(EventBus.getGame().progress.getSupportCaseNumber(),
               EventBus.translate("$CD_YOUR_ISSUE_PENDING") + "\n" + EventBus.translate("$CD_CHECK_BACK_HERE_IN_24_48"),
               EventBus.translate("$CD_ISSUE_MAIL_DESC"),
               EventBus.translate("$CD_PENDING"));
         break;
      case 1002:
         // A non-empty data payload goes through a confirmation dialog handled by ReportCallback.
         // Only the branch without data clears the case number and grants the gift here.
         if (data.getData() != null && !data.getData().equals("")) {
            EventBus.getGame().ui.confirmDialog.show(data.getMessage() + "\n\n" + EventBus.translate("$CD_CHANGE_DATA_WARNING"),
               EventBus.translate("$CD_ISSUE_RESOLVED"),
               new ReportCallback(this, data));
         } else {
            EventBus.getGame().progress.clearSupportCaseNumber();
            EventBus.getGame().ui.messageDialog.show(data.getMessage(), EventBus.translate("$CD_ISSUE_RESOLVED"));
            if (data.getGift() != null) {
               this.owner.grantRewards(data.getGift());
               // Saving right after the grant keeps the rewards and the cleared case number in the
               // stored progress.
               EventBus.getGame().saver.save();
               EventBus.getGame().saver.refresh();
            }
         }

         DebugLog.log("Your report is resolved");
      }

   }
}
