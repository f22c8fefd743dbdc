/*
 * Begins the crane's single-play "action" animation, sped by animSpeed2, and sets Done, so the
 * listener plays "done" once that animation finishes.
 */
package com.gartevik.demolisher.logic.building.scripts;

class SmeltingStartAction3 implements Runnable {
    final SmeltingBuildingScript script;

    SmeltingStartAction3(SmeltingBuildingScript smeltingBuildingScript) {
        this.script = smeltingBuildingScript;
    }

    @Override
    public void run() {
        this.script.craneAnimation.setAnimation(0, "action", false);
        this.script.state = SmeltingBuildingScript.SmeltingState.Done;
        this.script.craneAnimation.setTimeScale(this.script.animSpeed2);
    }
}
