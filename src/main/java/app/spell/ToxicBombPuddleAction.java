/*
 * The last step of the puddle timeline. It restores the puddle's spawn position and the scale
 * saved before it grew, then removes the entity. It also clears blockDestroyed and unregisters the
 * spell from the event bus, so BLOCK_DESTROYED no longer reaches it.
 */
package app.spell;

import app.core.EventBus;

class ToxicBombPuddleAction implements Runnable {
	final ToxicBombSequenceAction sequence;

	ToxicBombPuddleAction(ToxicBombSequenceAction sequence) {
		this.sequence = sequence;
	}

	@Override
	public void run() {
		sequence.spell.puddleSprite.x = sequence.spawnX + 10.0f;
		sequence.spell.puddleSprite.y = sequence.spell.groundY;
		sequence.spell.puddleSprite.scaleX = sequence.scaleX;
		sequence.spell.puddleSprite.scaleY = sequence.scaleY;
		EventBus.getGame().engine.removeEntity(sequence.spell.toxicPuddle);
		sequence.spell.blockDestroyed = false;
		EventBus.removeListener(sequence.spell);
	}
}
