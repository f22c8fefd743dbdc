/*
 * Reacts to the end of each crane animation and advances the smelting script's two-step state
 * machine. After an action animation leaves the script in Done, the next completion plays the
 * one-shot "done" animation, sets Idle and marks the script busy. The completion after that, seen
 * in Idle with busy set, clears busy, loops "idle" at normal speed and calls craneReturn. A
 * completion in Idle without busy set changes nothing.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;

class SmeltingAnimationListener extends AnimationState.AnimationStateAdapter {
    final SmeltingBuildingScript script;

    SmeltingAnimationListener(SmeltingBuildingScript smeltingBuildingScript) {
        this.script = smeltingBuildingScript;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        super.complete(entry);
        switch (this.script.state) {
            case Idle: {
                if (this.script.busy) {
                    this.script.busy = false;
                    this.script.craneAnimation.setAnimation(0, "idle", true);
                    this.script.craneAnimation.setTimeScale(1.0f);
                    this.script.craneReturn();
                    break;
                }
                break;
            }
            case Done: {
                this.script.craneAnimation.setAnimation(0, "done", false);
                this.script.state = SmeltingBuildingScript.SmeltingState.Idle;
                this.script.busy = true;
            }
        }
    }
}
