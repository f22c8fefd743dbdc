/*
 * Runs once the falling bomb has faded out and starts two timelines at once. The broken bomb shows
 * for 1 s, then fades over 0.3 s. The puddle fades in, triggers the burst, widens to 1.4× in x
 * over 2.3 s, waits 0.2 s and fades over 0.4 s. The spawn point and original puddle scale are kept
 * here for the follow-up actions.
 */
package app.spell;

import app.core.EventBus;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.Actions;

class ToxicBombSequenceAction implements Runnable {
	final ToxicBombSpell spell;
	final float spawnX;
	final float spawnY;
	final float scaleX;
	final float scaleY;

	ToxicBombSequenceAction(ToxicBombSpell spell, float spawnX, float spawnY, float scaleX, float scaleY) {
		this.spell = spell;
		this.spawnX = spawnX;
		this.spawnY = spawnY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public void run() {
		Actions.addAction(
			spell.toxicBrokenBomb,
			Actions.sequence(
				Actions.fadeIn(0.01f),
				Actions.delay(1.0f),
				Actions.fadeOut(0.3f),
				Actions.run(new ToxicBombFadeAction(this))
			)
		);

		Actions.addAction(
			spell.toxicPuddle,
			Actions.sequence(
				Actions.fadeIn(0.01f),
				Actions.run(new ToxicBombBurstAction(this)),
				Actions.scaleTo(1.4f, 1.0f, 2.3f, Interpolation.pow5Out),
				Actions.delay(0.2f),
				Actions.fadeOut(0.4f),
				Actions.run(new ToxicBombPuddleAction(this))
			)
		);

		// The intact bomb's part ends here: its sprite is set back to its start height and the
		// entity is removed.
		spell.bombSprite.x = spawnX;
		spell.bombSprite.y = spell.puddleY;
		EventBus.getGame().engine.removeEntity(spell.toxicBomb);
	}
}
