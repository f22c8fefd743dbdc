/*
 * Runs at the end of the bot's walk to the laser spot, playing working-laser once and marking the
 * state Done for JewelleryAnimationListener.
 */
package com.gartevik.demolisher.logic.building.scripts;

class JewelleryLaserTask implements Runnable {
	final JewelleryBuildingScript script;

	JewelleryLaserTask(JewelleryBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		this.script.botAnimation.setAnimation(0, "working-laser", false);
		this.script.state = JewelleryBuildingScript.JewelleryState.Done;
	}
}
