/*
 * Queued after the bot walks home, and restarts the cycle by calling updateMachineAnimation to
 * pick the next busy station.
 */
package com.gartevik.demolisher.logic.building.scripts;

class JewelleryRefreshTask implements Runnable {
	final JewelleryBuildingScript script;

	JewelleryRefreshTask(JewelleryBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		this.script.updateMachineAnimation();
	}
}
