/*
 * Runnable adapter: each run makes the script given at construction blink its red light.
 */
package com.gartevik.demolisher.logic.building.scripts;

class NitroejicioRunnable implements Runnable {

	final NitroejicioBuildingScript script;

	NitroejicioRunnable (NitroejicioBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run () {
		script.blinkRedLight();
	}
}
