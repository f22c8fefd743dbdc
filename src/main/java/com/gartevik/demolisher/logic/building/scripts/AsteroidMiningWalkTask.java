/*
 * Runnable that logs a debug line and walks the asteroid mining script the stored steps in
 * reverse, so 3 steps give walk(-3).
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.util.DebugLog;

class AsteroidMiningWalkTask implements Runnable {
    final AsteroidMiningBuildingScript script;
    final int steps;

    AsteroidMiningWalkTask(AsteroidMiningBuildingScript script, int steps) {
        this.script = script;
        this.steps = steps;
    }

    @Override
    public void run() {
        DebugLog.log("walk recursice");
        this.script.walk(-this.steps);
    }
}
