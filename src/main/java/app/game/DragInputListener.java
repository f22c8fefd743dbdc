/*
 * Touch listener that is added to the play screen's cheat input while the settings panel is open.
 * A touch-down closes the panel, and the other inputs are ignored.
 */
package app.game;

import app.debug.CheatInput;

class DragInputListener implements CheatInput.TouchListener {
	final SettingsPanel settings;
	DragInputListener(SettingsPanel settings) {
		this.settings = settings;
	}
	@Override
	public void touchDown(float x, float y) {
		settings.hide();
	}
	@Override
	public void touchDragged(float x, float y) {
	}
	@Override
	public void keyUp(int keycode) {
	}
	@Override
	public void scrolled(int amount) {
	}
	@Override
	public void onPan(com.badlogic.gdx.math.Vector2 pointer, float x, float y) {
	}
}
