/*
 * libGDX timer task that drops one more bomb each time it fires, by calling explode().
 */
package app.spell;

import com.badlogic.gdx.utils.Timer;

class BombTimerTask extends Timer.Task {
	final BombSpell bomb;

	BombTimerTask(BombSpell bomb) {
		this.bomb = bomb;
	}

	@Override
	public void run() {
		bomb.explode();
	}
}
