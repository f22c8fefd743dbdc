/*
 * Wraps one building script and returns that same instance from run(), so it can be passed
 * wherever BotSystem expects a script supplier.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.tutorial.BotSystem;

class PipeProvider implements BotSystem.ScriptSupplier {
    final AbstractBuildingScript instance;

    PipeProvider(AbstractBuildingScript abstractBuildingScript) {
        this.instance = abstractBuildingScript;
    }

    @Override
    public AbstractBuildingScript run() {
        return instance;
    }
}
