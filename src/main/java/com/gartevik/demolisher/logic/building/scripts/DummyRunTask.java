/*
 * Runnable that starts the dummy building script's card reader when run, so that start can be
 * scheduled like any other task.
 */
package com.gartevik.demolisher.logic.building.scripts;

class DummyRunTask implements Runnable {

    final DummyBuildingScript script;

    DummyRunTask(DummyBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.startCardReader();
    }
}
