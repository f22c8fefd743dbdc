/*
 * Runnable that replays the tech lab's idle animation, skipped when the script holds no view.
 */
package com.gartevik.demolisher.logic.building.scripts;

class TechLabRefreshTask implements Runnable {
    final TechLabBuildingScript script;

    TechLabRefreshTask(TechLabBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        if (this.script.view != null) {
            this.script.playIdleAnimation();
        }

    }
}
