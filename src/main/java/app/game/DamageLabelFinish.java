package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Runs when a damage number has finished rising: the label is a fresh one (not pooled), so it is
 * only taken off the effects container.
 */
class DamageLabelFinish implements Runnable {
	final UiEffects owner;
	final Label label;

	DamageLabelFinish(UiEffects owner, Label label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void run() {
		label.remove();
	}
}
