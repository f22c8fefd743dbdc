package app.game;

import android.util.Log;

/**
 * Only writes an info log line; the click changes no state.
 */
class RedditClickListener extends d.b.b.g.a.c.f_2 {
	final SettingsPanel settings;
	RedditClickListener(SettingsPanel settings) {
		this.settings = settings;
	}
	@Override
	public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
		Log.i("jdoe","g-luntan-clicked" );
	}
}
