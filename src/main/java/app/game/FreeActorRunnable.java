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
		// off the container too: a pooled label left there is not added again at its end (Group.addActor
		// keeps a child where it is), so UiEffects.show would place the container's last label instead
		label.remove();
		owner.labelPool.free(label);
	}
}
