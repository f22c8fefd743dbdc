package app.game;

import app.core.EventBus;
import d.b.b.n;

/**
 * Click on the user area. The settings panel is hidden before any dialog opens.
 */
class GooglePlayClickListener extends d.b.b.g.a.c.f_2 {
   final SettingsPanel settings;
   GooglePlayClickListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
      EventBus.getGame().analytics.trackClick("button_click");
      settings.hide();
      int playerNameChangeCount = EventBus.getGame().progress.getNameChangeCount();
      EventBus.getGame().ui.userDialog.getClass();
      // The name can change only once: a count of 1 or more shows the one-time notice instead.
      if(playerNameChangeCount >= 1) {
         EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$O2D_LBL_ONE_TIME_CHANGE"), EventBus.translate("$CD_ATTENTION"));
      } else if(d.b.b.g_2.a.getType() == d.b.b.a_2.a_3.Desktop) {
         // Desktop skips the network check and opens the user dialog directly.
         EventBus.getGame().ui.userDialog.show2();
      } else if(EventBus.getGame().progress.isFeatureUnlocked(ButtonNames.guildButton)) {
         // connectivity check before the sign-in state is evaluated
         n net = d.b.b.g_2.f;
         d.b.b.f.a_2 request = new d.b.b.f.a_2();
         request.b();
         request.a("GET");
         request.b("https://google.com");
         // The user dialog opens only from SignInCallback, after the request answers. With the
         // guild feature locked, the click just hides the panel.
         net.a(request.a(), new SignInCallback(this));
      }
   }
}
