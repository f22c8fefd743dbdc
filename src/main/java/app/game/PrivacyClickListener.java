/*
 * Handles clicks on the panel's privacy button by closing the settings panel and then showing the
 * UI's supportPanel.
 */
package app.game;

import app.core.EventBus;

class PrivacyClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   PrivacyClickListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		settings.hide();
		EventBus.getGame().ui.supportPanel.show2();
	}
}
