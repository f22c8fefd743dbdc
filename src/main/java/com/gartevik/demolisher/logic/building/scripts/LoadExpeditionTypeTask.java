/*
 * Runnable that, when run, copies the long stored under the preference key "type" into the
 * script's timestamp, using 0 as the default.
 */
package com.gartevik.demolisher.logic.building.scripts;

class LoadExpeditionTypeTask implements Runnable {
    final IronExpeditionBuildingScript script;

    LoadExpeditionTypeTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.timestamp = script.game.prefs.getLong("type", 0L);
    }
}
