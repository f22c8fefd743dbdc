/*
 * Runs right after the puddle fades in. It plays the toxic bomb sound, spawns the bubble effect,
 * and deals damage at the impact point only when the current zone is CORRUPTED.
 */
package app.spell;

import app.core.EventBus;
import app.prediction.BlockController;

class ToxicBombBurstAction implements Runnable {
	final ToxicBombSequenceAction sequence;

	ToxicBombBurstAction(ToxicBombSequenceAction sequence) {
		this.sequence = sequence;
	}

	@Override
	public void run() {
		EventBus.getGame().sounds.playSound("toxic_bomb");
		sequence.spell.spawnBubble();
		if (EventBus.getGame().getScreen().getBlockController().getZoneType() == BlockController.ZoneType.CORRUPTED) {
			sequence.spell.applyDamage(sequence.spawnX, sequence.spawnY);
		}
	}
}
