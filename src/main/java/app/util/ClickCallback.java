package app.util;

import app.game.StubHandler;

final class ClickCallback extends d.b.b.g.a.c.f_2 {
	final StubHandler callback;

	ClickCallback(StubHandler callback) {
		this.callback = callback;
	}

	@Override
	public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
		if (callback != null) {
			callback.fail();
		}
	}
}
