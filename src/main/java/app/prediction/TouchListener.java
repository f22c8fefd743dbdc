/*
 * Turns a short drag on the play screen into an ability cast. touchDown stores the press point,
 * and touchDragged measures the distance from it. Under 40 units, with no touch lock, no dialog
 * open and the shaft in MINE mode, the first non-null spell slot from 0 to 3 is passed to
 * activateAbility. The other callbacks do nothing.
 */
package app.prediction;

import com.badlogic.gdx.math.Vector2;

import app.game.GameScreen;
import app.camera.ShaftController;
import app.debug.CheatInput;

class TouchListener implements CheatInput.TouchListener {

	final AbilityTrigger ability;
	final GameScreen game;
	/**
	 * Updated only in touchDown, so each drag is measured from the original press.
	 */
	protected Vector2 touchVector;

	TouchListener(AbilityTrigger ability, GameScreen game) {
		this.ability = ability;
		this.game = game;
		this.touchVector = new Vector2();
	}

	@Override
	public void touchDown(float x, float y) {
		this.touchVector.set(x, y);
	}

	@Override
	public void touchDragged(float x, float y) {
		// Copies first so that sub does not move the stored press point.
		Vector2 delta = new Vector2(this.touchVector).sub(x, y);

		if (!this.game.getPlayScreen().controls.touchLock.isLocked()) {
			if (!this.ability.game.ui.isDialogOpen() && this.ability.game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE) {
				// A press at (100, 100) dragged to (120, 130) has a length of 36, so it casts; a
				// drag to (100, 150) has 50, so it does not. Repeated drag events just re-enter
				// the cooldown check.
				if (delta.len() < 40f) {
					// Only the first filled slot is tried; if it is still cooling down, the later
					// slots are not tried.
					if (this.ability.game.progress.getSpell(0) != null) {
						this.ability.activateAbility(this.ability.game.progress.getSpell(0));
					} else if (this.ability.game.progress.getSpell(1) != null) {
						this.ability.activateAbility(this.ability.game.progress.getSpell(1));
					} else if (this.ability.game.progress.getSpell(2) != null) {
						this.ability.activateAbility(this.ability.game.progress.getSpell(2));
					} else if (this.ability.game.progress.getSpell(3) != null) {
						this.ability.activateAbility(this.ability.game.progress.getSpell(3));
					}
				}
			}
		}
	}

	@Override
	public void keyUp(int val) {

	}

	@Override
	public void onPan(Vector2 position, float dx, float dy) {

	}

	@Override
	public void scrolled(int amount) {

	}
}
