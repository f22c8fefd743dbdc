/*
 * Runnable that applies a post effect with all three values at 0.5 through the iron expedition
 * script's game; it holds the script only to reach game.
 */
package com.gartevik.demolisher.logic.building.scripts;

class IronScaleTask implements Runnable {
    final IronExpeditionBuildingScript script;

    IronScaleTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.game.postEffects.applyEffect(0.5F, 0.5F, 0.5F);
    }
}
