/*
 * Handles the googlePlay button by closing the settings panel first. On the Amazon platform type
 * it then shows a coming-soon dialog and stops. Otherwise iOS or desktop builds open the UI's
 * notificationDialog, and other builds open its soundDialog.
 */
package app.game;

import app.core.EventBus;
import app.util.Platform;

class ShopClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   ShopClickListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		settings.hide();
		if (EventBus.getGame() != null && EventBus.getGame().platform != null && EventBus.getGame().platform.getPlatform() == Platform.PlatformType.Amazon) {
			EventBus.getGame().ui.infoDialog.showDialog("Coming Soon", "Coming soon");
			return;
		}
		if(EventBus.getGame().progress.isIosPlatform() || com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
			EventBus.getGame().ui.notificationDialog.show2();
		} else {
			EventBus.getGame().ui.soundDialog.show2();
		}
	}

}
