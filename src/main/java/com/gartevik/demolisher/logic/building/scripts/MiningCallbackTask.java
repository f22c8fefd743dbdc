/*
 * Runnable that hands control back to its script by calling chooseBotActivity when run.
 */
package com.gartevik.demolisher.logic.building.scripts;

class MiningCallbackTask implements Runnable {
    final MiningBuildingScript script;

    MiningCallbackTask(MiningBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.chooseBotActivity();
    }
}
