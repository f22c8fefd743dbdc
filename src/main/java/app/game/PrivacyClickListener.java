package app.game;

import app.core.EventBus;

/**
 * Swaps the settings panel for the support panel.
 */
class PrivacyClickListener extends d.b.b.g.a.c.f_2 {
   final SettingsPanel settings;
   PrivacyClickListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
		super.clicked(event, x, y);
		settings.hide();
		EventBus.getGame().ui.supportPanel.show2();
	}
}
