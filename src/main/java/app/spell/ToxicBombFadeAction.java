/*
 * Ends the broken-bomb stage. It puts the sprite back at spawnX − 15 and brokenY, where
 * spawnSprites created it, then removes that entity.
 */
package app.spell;

import app.core.EventBus;

class ToxicBombFadeAction implements Runnable {
	final ToxicBombSequenceAction sequence;

	ToxicBombFadeAction(ToxicBombSequenceAction sequence) {
		this.sequence = sequence;
	}

	@Override
	public void run() {
		sequence.spell.brokenBombSprite.x = sequence.spawnX - 15.0f;
		sequence.spell.brokenBombSprite.y = sequence.spell.brokenY;
		EventBus.getGame().engine.removeEntity(sequence.spell.toxicBrokenBomb);
	}
}
