/*
 * When run, fades out the napalm script's effect over 0.1 seconds, with no cancellation check.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;

class NapalmTask implements Runnable {
    final NapalmTechScript script;

    NapalmTask(NapalmTechScript napalmTechScript) {
        this.script = napalmTechScript;
    }

    @Override
    public void run() {
        EventBus.getGame().effects.removeEffect(this.script.napalmEffect, 0.1f);
    }
}
