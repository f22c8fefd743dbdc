/*
 * Holds one building script and returns that same instance from run(), so the script can be handed
 * to BotSystem as a script supplier.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.tutorial.BotSystem;

class PipeSupplier implements BotSystem.ScriptSupplier {
    final AbstractBuildingScript pipe;

    PipeSupplier(AbstractBuildingScript abstractBuildingScript) {
        this.pipe = abstractBuildingScript;
    }

    @Override
    public AbstractBuildingScript run() {
        return pipe;
    }
}
