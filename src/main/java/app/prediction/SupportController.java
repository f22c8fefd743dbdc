/*
 * Sends support reports for the player and grants the rewards a resolved report carries.
 * submitReport either opens the name dialog for a new case or resends under the stored case
 * number. Both paths end in sendSupportEmail, which shows the loading indicator, fills the
 * BugReportRequest body and sends it with ReportCallback2 as the callback. That callback calls
 * back into showError and grantRewards. The class registers with the event bus but asks for no
 * events.
 */
package app.prediction;

import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.ChestVO;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.guild.api.BugReportRequest;
import app.guild.api.RequestCallback;
import app.model.GameProgress;

public class SupportController implements EventListener {
   /**
    * One request object is used for every send; sendSupportEmail calls buildBody on it before each
    * send.
    */
   private BugReportRequest supportSender = new BugReportRequest();
   private RequestCallback reportListener = new ReportCallback2(this);

   public SupportController() {
      EventBus.addListener(this);
   }

   @Override
   public String[] getEvents() {
      return new String[0];
   }

   @Override
   public GameMode[] getModes() {
      return new GameMode[0];
   }

   @Override
   public void onEvent(String eventName, Object data) {
   }

   public void submitReport() {
      // An empty stored case number means there is no open case, so the player is asked for
      // details first. Otherwise the existing case is sent again with an empty name, email and
      // message.
      if(EventBus.getGame().progress.getSupportCaseNumber().equals("")) {
         EventBus.getGame().ui.nameDialog.show();
      } else {
         // The device name fills both the device name and the device model arguments.
         this.sendSupportEmail(EventBus.getGame().progress.getUserId(),
            EventBus.getGame().progress.getSupportCaseNumber(),
            "",
            "",
            "",
            EventBus.getGame().deviceInfo.getDeviceName(),
            EventBus.getGame().deviceInfo.getDeviceName(),
            EventBus.getGame().deviceInfo.getVersion());
      }

   }

   private String getPlatformName() {
      // Any application type other than Android or iOS is reported as Desktop.
      return com.badlogic.gdx.Gdx.app.getType().equals(com.badlogic.gdx.Application.ApplicationType.Android)?"Android":(com.badlogic.gdx.Gdx.app.getType().equals(com.badlogic.gdx.Application.ApplicationType.iOS)?"iOS":"Desktop");
   }

   final void grantRewards(JsonValue gift) {
      // Each reward is granted only when its key is present and its value is above zero. For
      // example, a gift with coin 0 and crystal 5 adds only five crystals, tagged SUPPORT.
      if(gift.has("coin") && gift.getInt("coin") > 0) {
         EventBus.getGame().progress.addCash((long)gift.getInt("coin"));
      }

      if(gift.has("crystal") && gift.getInt("crystal") > 0) {
         EventBus.getGame().progress.receiveCrystals(gift.getInt("crystal"), "SUPPORT");
      }

      if(gift.has("rareChest") && gift.getInt("rareChest") > 0) {
         this.grantChests("rare", gift.getInt("rareChest"));
      }

      if(gift.has("legendaryChest") && gift.getInt("legendaryChest") > 0) {
         this.grantChests("legendary", gift.getInt("legendaryChest"));
      }

      if(gift.has("honorBadge") && gift.getInt("honorBadge") > 0) {
         EventBus.getGame().progress.addMaterial("honor-badge", gift.getInt("honorBadge"));
      }

   }

   private void grantChests(String chestType, int count) {
      // Throws if chestType has no entry in the chest data; the same ChestVO instance is added
      // count times.
      ChestVO chest = EventBus.getGame().gameData.chests.get(chestType).getChest();
      for(int i = 0; i < count; ++i) {
         EventBus.getGame().progress.addChest(chest);
      }

   }

    final void showError() {
        EventBus.getGame().getLocationScreen().hud.loadingIndicator.hide();
        EventBus.getGame().ui.messageDialog.show(EventBus.translate("$CD_SOMETHING_WENT_WRONG"), EventBus.translate("$CD_ERROR"));
    }

   public void sendSupportEmail(String userId, String caseNumber, String name, String email, String message, String deviceName, String deviceModel, String osVersion) {
      // The indicator shown here is hidden by the callback, either on success or through
      // showError.
      EventBus.getGame().getLocationScreen().hud.loadingIndicator.show();
      this.supportSender.buildBody(userId, caseNumber, name, email, message, this.getPlatformName(),
         GameProgress.getLanguageCode(),
         EventBus.getGame().deviceInfo.getUserId(),
         deviceName,
         deviceModel,
         osVersion);
      EventBus.getGame().sendRequest(this.supportSender, this.reportListener);
   }


   /**
    * Sends a new report from the report dialog: the player's text and email, under the open case
    * number (empty for a new case). The save is not part of the request.
    */
   public void sendReport(String userId, String userName, String message, String email, com.gartevik.demolisher.data.vo.SaveData saveData, String deviceName, String osVersion, String appVersion) {
      sendSupportEmail(userId, EventBus.getGame().progress.getSupportCaseNumber(), userName, email, message, deviceName, deviceName, osVersion);
   }
}
