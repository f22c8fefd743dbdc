/*
 * Runs when a falling bomb reaches its impact point and applies that hit at the stored x and y
 * through explodeAt.
 */
package app.spell;

class BombHitAction implements Runnable {
	final BombSpell bomb;
	final float x;
	final float y;

	BombHitAction(BombSpell bomb, float x, float y) {
		this.bomb = bomb;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		bomb.explodeAt(x, y);
	}
}
