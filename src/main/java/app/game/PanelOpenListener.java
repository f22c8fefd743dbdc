package app.game;

import app.core.EventBus;

/**
 * Bound to the language button. It hides settings and shows musicDialog.
 */
class PanelOpenListener extends d.b.b.g.a.c.f_2 {
   final SettingsPanel settings;
   PanelOpenListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
		super.clicked(event, x, y);
		settings.hide();
		EventBus.getGame().ui.musicDialog.show2();
	}
}
