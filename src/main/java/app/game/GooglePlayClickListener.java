/*
 * Handles taps on the panel's user group: it logs the click, closes the settings panel, then picks
 * one outcome. A name change count of 1 or more shows a one-time-change notice, and desktop builds
 * open the user dialog directly. Other builds with the guild feature unlocked send an HTTP GET,
 * and SignInCallback handles its result; with the feature locked, nothing more happens.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.Net;

class GooglePlayClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   GooglePlayClickListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      EventBus.getGame().analytics.trackClick("button_click");
      settings.hide();
      int playerNameChangeCount = EventBus.getGame().progress.getPlayerNameChangeCount();
      EventBus.getGame().ui.userDialog.getClass();
      // The notice wins over the platform checks, e.g. a count of 1 on desktop still shows the
      // notice rather than the dialog.
      if(playerNameChangeCount >= 1) {
         EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$O2D_LBL_ONE_TIME_CHANGE"), EventBus.translate("$CD_ATTENTION"));
      } else if(com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
         EventBus.getGame().ui.userDialog.show2();
      } else if(EventBus.getGame().progress.isFeatureUnlocked(ButtonNames.guildButton)) {
         // connectivity check before the sign-in state is evaluated
         Net net = com.badlogic.gdx.Gdx.net;
         com.badlogic.gdx.net.HttpRequestBuilder request = new com.badlogic.gdx.net.HttpRequestBuilder();
         request.newRequest();
         request.method("GET");
         request.url("https://google.com");
         net.sendHttpRequest(request.build(), new SignInCallback(this));
      }
   }
}
