/*
 * Runnable that calls the game's screen shake with arguments 3 and 3 for the cave expedition
 * script.
 */
package com.gartevik.demolisher.logic.building.scripts;

class CaveExpeditionHeavyShakeTask implements Runnable {
    final CaveExpeditionBuildingScript script;

    CaveExpeditionHeavyShakeTask(CaveExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.game.effects.shake(3.0F, 3.0F);
    }
}
