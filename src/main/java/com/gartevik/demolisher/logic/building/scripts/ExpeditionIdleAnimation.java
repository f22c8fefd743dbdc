/*
 * Runnable that switches the expedition script's explorer animation, track 0, to its looping idle
 * clip.
 */
package com.gartevik.demolisher.logic.building.scripts;

class ExpeditionIdleAnimation implements Runnable {
	final IronExpeditionBuildingScript script;

	ExpeditionIdleAnimation(IronExpeditionBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		script.explorerAnimation.setAnimation(0, "expidition-idle", true);
	}
}
