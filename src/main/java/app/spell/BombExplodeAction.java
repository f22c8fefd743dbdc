/*
 * Last step of a bomb's action sequence: BombSpell.setEntityY sets the bomb effect's y to the
 * stored value, then removes the entity from the engine.
 */
package app.spell;

import com.badlogic.ashley.core.Entity;

class BombExplodeAction implements Runnable {
	final BombSpell bomb;
	final Entity entity;
	final float y;

	BombExplodeAction(BombSpell bomb, Entity entity, float y) {
		this.bomb = bomb;
		this.entity = entity;
		this.y = y;
	}

	@Override
	public void run() {
		bomb.setEntityY(entity, y);
	}
}
