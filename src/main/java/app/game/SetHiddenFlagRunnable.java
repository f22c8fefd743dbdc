/*
 * Final step of the slide-in sequence; it marks the settings panel as open.
 */
package app.game;

class SetHiddenFlagRunnable implements Runnable {
	final SettingsPanel settings;
	SetHiddenFlagRunnable(SettingsPanel settings) {
		this.settings = settings;
	}
	@Override
	public void run() {
		settings.animating = true;
	}
}
