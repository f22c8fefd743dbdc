/*
 * Terraforming building script that keeps a reactor state in step with terraforming. Starting
 * terraforming or updating terraform tiles sets reactorRunning, starts the red-light blink
 * sequence once, and switches the "metr" item to its looping "animation". findBuildingIndex stops
 * and resets the gas effect and puts "metr" back on "idle". The blink sequence and the metr
 * animation both need a view, and both are reapplied in acquireView when a new view arrives.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;
import app.scene.composite.CompositeInstance;
import app.scene.composite.ItemData;
import app.action.tween.ActionFactory;

import com.esotericsoftware.spine.AnimationState;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class NitroejicioBuildingScript extends TerraformingBuildingScript {
    /**
     * Set by startRunning and cleared by stopRunning; blinkRedLight and updateMetrAnimation both
     * read it.
     */
    private boolean reactorRunning;
    private AnimationState metrAnimation;
    private ItemData metrSlot;

    public NitroejicioBuildingScript() {
        this.spriteName = "nitrojicoBuilding";
        yOffset = 30.0f;
    }

    /**
     * The "metr" item is looked up again on every call, so a replaced view is picked up. Without a
     * view the call does nothing.
     */
    private void updateMetrAnimation() {
        CompositeInstance compositeInstance = this.view;
        if (compositeInstance == null) {
            return;
        }

        this.metrSlot = compositeInstance.findItem("metr");
        this.metrAnimation = this.view.animStates.get(this.metrSlot);
        if (reactorRunning) {
            this.metrAnimation.setAnimation(0, "animation", true);
        } else {
            this.metrAnimation.setAnimation(0, "idle", true);
        }
    }

    private void startRunning() {
        // The blink starts only when the reactor goes from stopped to running, so repeated
        // startRunning calls do not queue extra blink sequences.
        boolean wasRunning = reactorRunning;
        reactorRunning = true;
        if (!wasRunning) {
            blinkRedLight();
        }
        updateMetrAnimation();
    }

    final void blinkRedLight() {
        // One cycle takes 0.5 + 0.5 + 0.15 = 1.15, then ends by running a NitroejicioRunnable
        // built with this script. Nothing is queued while stopped or without a view.
        if (reactorRunning == true && this.view != null) {
            Actions.addAction(action, Actions.sequence(ActionFactory.fadeTo("redLight", 0.0f, 0.5f), ActionFactory.fadeTo("redLight", 1.0f, 0.5f),
                    Actions.delay(0.15f), Actions.run(new NitroejicioRunnable(this))));
        }
    }

    private void stopRunning() {
        reactorRunning = false;
        updateMetrAnimation();
    }

    @Override
    protected void updateState() {
        if (this.view == null) {
            return;
        }
        // The grid "lvl(i+1)" is shown when currentLevel >= i. For example, with three upgrades at
        // level 1, lvl1 and lvl2 are shown and lvl3 is hidden.
        for (int i = 0; i < getBlueprint().upgrades.size; i++) {
            if (this.buildingVO.currentLevel >= i) {
                this.view.grids.get("lvl" + (i + 1)).visible = true;
            } else {
                this.view.grids.get("lvl" + (i + 1)).visible = false;
            }
        }
    }

    @Override
    public void obtainRenderData(int workerCount) {
        // Each worker adds one unit of nitrogen.
        EventBus.getGame().dataService.addNitrogen(workerCount);
    }

    @Override
    public boolean startTerraforming(int workerCount) {
        // The gas effect is reset and the reactor started only when the parent accepted the start.
        if (super.startTerraforming(workerCount)) {
            EventBus.getGame().getEnvironment().getGasEffect().stop();
            EventBus.getGame().getEnvironment().getGasEffect().reset();
            startRunning();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // A freshly acquired view has no running blink sequence, so one is queued if the reactor
        // is running.
        blinkRedLight();
        updateMetrAnimation();
    }

    @Override
    public void updateTerraformTiles() {
        super.updateTerraformTiles();

        EventBus.getGame().getEnvironment().getGasEffect().start("nitrogen");
        startRunning();
    }

    @Override
    public void findBuildingIndex() {
        super.findBuildingIndex();

        EventBus.getGame().getEnvironment().getGasEffect().stop();
        EventBus.getGame().getEnvironment().getGasEffect().reset();
        stopRunning();
    }

    @Override
    public float getTotalTime() {
        return 475.0f;
    }
}
