/*
 * Runnable that calls the game's screen shake with arguments 2 and 3 for the uranium expedition
 * script.
 */
package com.gartevik.demolisher.logic.building.scripts;

class UranExpeditionStrongShakeTask implements Runnable {
    final UranExpeditionBuildingScript script;

    UranExpeditionStrongShakeTask(UranExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.game.effects.shake(2.0F, 3.0F);
    }
}
