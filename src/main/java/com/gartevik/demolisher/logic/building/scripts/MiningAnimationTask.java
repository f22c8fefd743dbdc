/*
 * Runnable that, when run, makes the script's bot grid fully opaque and then loops the script's
 * working animation on track 0 of the bot item's animation state.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.scene.composite.CompositeInstance;

class MiningAnimationTask implements Runnable {
    final MiningBuildingScript script;

    MiningAnimationTask(MiningBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        this.script.view.getGrid(this.script.botName).alpha = 1.0f;
        CompositeInstance view = this.script.view;
        view.animStates.get(view.findItem(this.script.botName)).setAnimation(0, this.script.getWorkingAnimation(), true);
    }
}
