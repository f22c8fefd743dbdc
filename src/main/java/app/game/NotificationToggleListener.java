/*
 * Flips the notification toggle on click, logs the click, stores the new state in progress and
 * marks the save dirty. Turning notifications off also calls the platform's flush.
 */
package app.game;

import app.core.EventBus;

class NotificationToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   NotificationToggleListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if(EventBus.getGame().analytics ==  null) {
	         EventBus.getGame().initIdleTimer();
		}
		EventBus.getGame().analytics.trackClick("button_click"); 
		
		   settings.notificationToggle.toggle();
		// isOn is read after toggle, so progress receives the state the toggle now shows.
		EventBus.getGame().progress.setNotificationsOn(settings.notificationToggle.isOn());
		
		if(!settings.notificationToggle.isOn()) {
			EventBus.getGame().platform.flush();
		}
		
		EventBus.getGame().saveManager.markDirty();
	}
}
