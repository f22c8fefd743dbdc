/*
 * Runs at the end of the bot's walk to the tashel spot, playing working-tashel once and marking
 * the state Done for JewelleryAnimationListener.
 */
package com.gartevik.demolisher.logic.building.scripts;

class JewelleryTashelTask implements Runnable {
	final JewelleryBuildingScript script;

	JewelleryTashelTask(JewelleryBuildingScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		this.script.botAnimation.setAnimation(0, "working-tashel", false);
		this.script.state = JewelleryBuildingScript.JewelleryState.Done;
	}
}
