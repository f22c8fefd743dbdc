/*
 * Runs after the HUD info dialog fades out as the settings panel opens, then makes that dialog
 * invisible.
 */
package app.game;

import app.core.EventBus;

class HideLabelRunnable implements Runnable {
   final SettingsPanel settings;
   HideLabelRunnable(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void run() {
		EventBus.getGame().getPlayScreen().hud.infoDialog.setVisible(false);
	}

}
