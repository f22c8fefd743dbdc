/*
 * Tag object for a delayed effect spawn that carries the BombSpell which requested it.
 */
package app.spell;

import app.action.tween.ActionFactory;

class BombCallback implements ActionFactory.Tag {
	final BombSpell bomb;

	BombCallback(BombSpell bomb) {
		this.bomb = bomb;
	}
}
