package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * When run, gives the label back to the owner's labelPool for reuse.
 */
class FreeActorRunnable implements Runnable {
	final UiEffects owner;
	final Label label;
	FreeActorRunnable(UiEffects owner, Label label) {
		this.owner = owner;
		this.label = label;
	}
	@Override
	public void run() {
		// off the container too, so that its next show adds it again at the container's end, where
		// UiEffects.show places it (Group.addActor keeps a child where it is)
		label.remove();
		owner.labelPool.free(label);
	}
}
