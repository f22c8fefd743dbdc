/*
 * When run, delegates to the script's restoreMainView, so restoring the main view can be deferred
 * as a scheduled callback.
 */
package com.gartevik.demolisher.logic.building.scripts;

class IronExpeditionUpdateTask implements Runnable {

    final IronExpeditionBuildingScript script;

    IronExpeditionUpdateTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.restoreMainView();
    }
}
