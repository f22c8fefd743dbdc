/*
 * scene2d click listener that calls fail() on its handler on every click; with a null handler,
 * clicks do nothing.
 */
package app.util;

import app.game.StubHandler;

final class ClickCallback extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final StubHandler callback;

	ClickCallback(StubHandler callback) {
		this.callback = callback;
	}

	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		if (callback != null) {
			callback.fail();
		}
	}
}
