/*
 * When run, moves the effects focus to the script's Y plus a quarter of its total time, shakes
 * with arguments 3 and 3, then asks the script to finish.
 */
package com.gartevik.demolisher.logic.building.scripts;

class CaveExpeditionShiftTask implements Runnable {

    final CaveExpeditionBuildingScript script;

    CaveExpeditionShiftTask(CaveExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.game.effects.focusOn(script.getPosY() + script.getTotalTime() / 4);
        script.game.effects.shake(3, 3);
        script.requestFinish();
    }
}
