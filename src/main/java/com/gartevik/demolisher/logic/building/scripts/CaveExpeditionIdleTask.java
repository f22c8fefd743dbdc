/*
 * When run, sets track 0 of the script's explorer animation to "idle" with looping on, replacing
 * what that track was playing.
 */
package com.gartevik.demolisher.logic.building.scripts;

class CaveExpeditionIdleTask implements Runnable {

    final CaveExpeditionBuildingScript script;

    CaveExpeditionIdleTask(CaveExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.explorerAnimation.setAnimation(0, "idle", true);
    }
}
