/*
 * Middle step of a tech's sequence, run after startDelay: it calls onStart without checking
 * cancellation.
 */
package com.gartevik.demolisher.logic.techs;

class TechUpdateTask implements Runnable {
    final TechScript script;
    TechUpdateTask(TechScript techScript) {
        this.script = techScript;
    }
    @Override
    public void run() {
        this.script.onStart();
    }
}
