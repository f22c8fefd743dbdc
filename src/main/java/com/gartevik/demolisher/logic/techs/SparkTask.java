/*
 * When run, fades out the spark script's effect over 0.1 seconds; it does not check cancellation.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;

class SparkTask implements Runnable {
    final SparkTechScript script;
    SparkTask(SparkTechScript sparkTechScript) {
        this.script = sparkTechScript;
    }
    @Override
    public void run() {
        EventBus.getGame().effects.removeEffect(this.script.sparkEffect, 0.1f);
    }
}
