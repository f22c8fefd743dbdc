/*
 * Click handler for a further community button; it only writes a fixed info log line and leaves
 * the panel open.
 */
package app.game;

import app.util.Log;

class TwitterClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final SettingsPanel settings;
	TwitterClickListener(SettingsPanel settings) {
		this.settings = settings;
	}
	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		Log.i("jdoe","g-twitter-clicked" );
	}
}
