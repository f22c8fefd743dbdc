/*
 * Runnable adapter: each run asks the mining script given at construction to schedule bot
 * activity.
 */
package com.gartevik.demolisher.logic.building.scripts;

class MiningRunnable implements Runnable {

	final MiningBuildingScript script;

	MiningRunnable (MiningBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run () {
		script.scheduleBotActivity();
	}
}
