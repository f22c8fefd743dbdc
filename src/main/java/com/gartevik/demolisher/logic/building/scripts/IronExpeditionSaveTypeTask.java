/*
 * When run, stores the script's timestamp as a long under the "type" preference key, overwriting
 * any earlier value.
 */
package com.gartevik.demolisher.logic.building.scripts;

class IronExpeditionSaveTypeTask implements Runnable {

    final IronExpeditionBuildingScript script;

    IronExpeditionSaveTypeTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.game.prefs.putLong("type", script.timestamp);
    }
}
