/*
 * Handles clicks on the panel's language button by closing the settings panel and then showing the
 * UI's musicDialog.
 */
package app.game;

import app.core.EventBus;

class PanelOpenListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   PanelOpenListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		settings.hide();
		EventBus.getGame().ui.musicDialog.show2();
	}
}
