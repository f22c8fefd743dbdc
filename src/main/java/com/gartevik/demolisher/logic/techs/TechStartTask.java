/*
 * First step of a tech's action sequence: unless cancelled, it runs the script's onBegin and then
 * plays its sound.
 */
package com.gartevik.demolisher.logic.techs;

class TechStartTask implements Runnable {
    final TechScript script;
    TechStartTask(TechScript techScript) {
        this.script = techScript;
    }
    @Override
    public void run() {
        if (!this.script.cancelled) {
            this.script.onBegin();
            TechScript.playSoundOf(this.script);
        }
    }
}
