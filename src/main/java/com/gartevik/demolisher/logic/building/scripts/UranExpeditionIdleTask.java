/*
 * When run, sets track 0 of the script's walker state to "idle" with looping on, replacing what
 * that track was playing.
 */
package com.gartevik.demolisher.logic.building.scripts;

class UranExpeditionIdleTask implements Runnable {

    final UranExpeditionBuildingScript script;

    UranExpeditionIdleTask(UranExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.walkerState.setAnimation(0, "idle", true);
    }
}
