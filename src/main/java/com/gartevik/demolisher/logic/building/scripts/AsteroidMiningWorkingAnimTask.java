/*
 * Runnable that makes the bot slot part of the script's view fully opaque and starts its "working"
 * animation on track 0, looping.
 */
package com.gartevik.demolisher.logic.building.scripts;

class AsteroidMiningWorkingAnimTask implements Runnable {
    final AsteroidMiningBuildingScript script;

    AsteroidMiningWorkingAnimTask(AsteroidMiningBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.view.getGrid(this.script.botSlotName).alpha = 1.0F;
        this.script.view.animStates.get(this.script.view.findItem(this.script.botSlotName)).setAnimation(0, "working", true);
    }
}
