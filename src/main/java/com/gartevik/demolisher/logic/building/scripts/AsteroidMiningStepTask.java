/*
 * Runnable that, when run, calls scheduleBotActions on the asteroid mining script it holds.
 */
package com.gartevik.demolisher.logic.building.scripts;

class AsteroidMiningStepTask implements Runnable {
    final AsteroidMiningBuildingScript script;

    AsteroidMiningStepTask(AsteroidMiningBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.scheduleBotActions();
    }
}
