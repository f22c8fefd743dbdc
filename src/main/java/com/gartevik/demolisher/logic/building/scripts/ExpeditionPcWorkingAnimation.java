/*
 * Runnable that switches the expedition script's explorer animation, track 0, to its looping
 * pc-working clip when run.
 */
package com.gartevik.demolisher.logic.building.scripts;

class ExpeditionPcWorkingAnimation implements Runnable {
	final IronExpeditionBuildingScript script;

	ExpeditionPcWorkingAnimation(IronExpeditionBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		script.explorerAnimation.setAnimation(0, "expedition-pc-working", true);
	}

}
