/*
 * Last step of a tech's action sequence: unless cancelled, it clears the block's current tech, and
 * it always resets the lab's researchStarted flag.
 */
package com.gartevik.demolisher.logic.techs;

class TechEndTask implements Runnable {
    final TechScript script;
    TechEndTask(TechScript techScript) {
        this.script = techScript;
    }
    @Override
    public void run() {
        if (!this.script.cancelled) {
            this.script.clearCurrentTech();
        }
        this.script.getTechLab().researchStarted = false;
    }
}
