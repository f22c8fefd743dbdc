/*
 * Flips the music toggle on click, logs the click to analytics, stores the new state in progress
 * and marks the save dirty.
 */
package app.game;

import app.core.EventBus;

class MusicToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   MusicToggleListener(SettingsPanel settings) {
      this.settings = settings;
   }
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
	      
		settings.musicToggle.toggle();
		// trackClick below dereferences analytics, so it must be non-null once this branch has
		// run.
		if(EventBus.getGame().analytics ==  null) {
	         EventBus.getGame().initIdleTimer();
		}
		EventBus.getGame().analytics.trackClick("button_click"); 
		EventBus.getGame().progress.setMusicOn(settings.musicToggle.isOn());
		EventBus.getGame().saveManager.markDirty();
	}
}
