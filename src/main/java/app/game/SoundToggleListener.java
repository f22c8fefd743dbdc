/*
 * Flips the sound toggle on click, logs the click to analytics, stores the new state in progress
 * and marks the save dirty.
 */
package app.game;

import app.core.EventBus;

class SoundToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   SoundToggleListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if(EventBus.getGame().analytics ==  null) {
	         EventBus.getGame().initIdleTimer();
		}
		EventBus.getGame().analytics.trackClick("button_click"); 
		
		   settings.soundToggle.toggle();
		// isOn is read after toggle, so progress receives the state the toggle now shows.
		EventBus.getGame().progress.setSoundOn(settings.soundToggle.isOn());
		EventBus.getGame().saveManager.markDirty();
	}
}
