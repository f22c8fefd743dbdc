/*
 * Runnable that, when run, calls chooseCraneAction on the smelting script it holds.
 */
package com.gartevik.demolisher.logic.building.scripts;

class SmeltingCallbackTask implements Runnable {
    final SmeltingBuildingScript script;

    SmeltingCallbackTask(SmeltingBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.chooseCraneAction();
    }
}
