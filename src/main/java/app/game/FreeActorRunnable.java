package app.game;

import d.b.b.g.a.b.g_2;

/**
 * When run, gives the label back to the owner's labelPool for reuse.
 */
class FreeActorRunnable implements Runnable {
	final UiEffects owner;
	final g_2 label;
	FreeActorRunnable(UiEffects owner, g_2 label) {
		this.owner = owner;
		this.label = label;
	}
	@Override
	public void run() {
		owner.labelPool.free(label);
	}
}
