/*
 * Runnable that calls the game's screen shake with arguments 1 and 4 for the cave expedition
 * script.
 */
package com.gartevik.demolisher.logic.building.scripts;

class CaveExpeditionShakeTask implements Runnable {
    final CaveExpeditionBuildingScript script;

    CaveExpeditionShakeTask(CaveExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.game.effects.shake(1.0F, 4.0F);
    }
}
