/*
 * Runnable that logs a debug line and then calls walkBot with the stored distance negated, so a
 * distance of 5 becomes walkBot(-5).
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.util.DebugLog;

class MiningWalkTask implements Runnable {
	final MiningBuildingScript script;
	final int distance;

	MiningWalkTask(MiningBuildingScript script, int distance) {
		this.script = script;
		this.distance = distance;
	}

	@Override
	public void run() {
		DebugLog.log("walk recursice");
		this.script.walkBot(-this.distance);
	}
}
