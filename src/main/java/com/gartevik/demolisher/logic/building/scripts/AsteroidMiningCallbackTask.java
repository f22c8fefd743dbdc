/*
 * Runnable that, when run, calls chooseBotActivity on the asteroid mining script it holds.
 */
package com.gartevik.demolisher.logic.building.scripts;

class AsteroidMiningCallbackTask implements Runnable {
    final AsteroidMiningBuildingScript script;

    AsteroidMiningCallbackTask(AsteroidMiningBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.chooseBotActivity();
    }
}
