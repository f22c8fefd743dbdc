/*
 * When run, triggers the game's shake effect with arguments 1 and 4, so a shake can sit inside a
 * scheduled sequence.
 */
package com.gartevik.demolisher.logic.building.scripts;

class IronExpeditionShakeTask implements Runnable {

    final IronExpeditionBuildingScript script;

    IronExpeditionShakeTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.game.effects.shake(1, 4);
    }
}
