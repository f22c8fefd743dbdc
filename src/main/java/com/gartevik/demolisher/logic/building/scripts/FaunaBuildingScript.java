/*
 * Fauna terraforming building that keeps six embryo animations and a screen animation in step with
 * an active flag. A successful startTerraforming, or updateTerraformTiles, notifies the location's
 * terraforming system and activates the visuals, while findBuildingIndex removes fauna from that
 * system and deactivates them. acquireView reapplies the flag because it outlives any single view.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;

import app.core.EventBus;
import app.scene.composite.ItemData;

public class FaunaBuildingScript extends TerraformingBuildingScript {

    private AnimationState embryoAnimation;
    private ItemData embryoEntity;
    private ItemData screenEntity;
    private AnimationState screenAnimation;
    private boolean active;

    public FaunaBuildingScript() {
        super();

        spriteName = "faunaBuilding";
        yOffset = 30;
    }

    /**
     * Without a view it returns early, and the flag is applied on the next acquireView. Items
     * embrion1 to embrion6 loop "animation" when active and "idle" otherwise, and the screen drops
     * to a tenth of its speed when inactive.
     */
    private void updateEmbryos() {
        if (view == null) return;
        for (int i = 1; i < 7; i++) {
            embryoEntity = view.findItem("embrion" + i);
            embryoAnimation = view.animStates.get(embryoEntity);

            if (active) {
                embryoAnimation.setAnimation(0, "animation", true);
            } else {
                embryoAnimation.setAnimation(0, "idle", true);
            }
        }

        screenEntity = view.findItem("screen");
        screenAnimation = view.animStates.get(screenEntity);
        if (active) {
            screenAnimation.setTimeScale(1);
        } else {
            screenAnimation.setTimeScale(0.1f);
        }
    }

    private void activate() {
        active = true;
        updateEmbryos();
    }

    private void deactivate() {
        active = false;
        updateEmbryos();
    }

    /**
     * Enables lvlN for every upgrade index up to the current level. With three upgrades at level
     * 1, lvl1 and lvl2 are on and lvl3 is off.
     */
    @Override
    public void updateState() {
        if (view == null) return;
        for (int i = 0; i < getBlueprint().upgrades.size; i++) {
            if (buildingVO.currentLevel >= i) {
                view.elements.get("lvl" + (i+1)).enabled = true;
            } else {
                view.elements.get("lvl" + (i+1)).enabled = false;
            }
        }
    }

    @Override
    public void obtainRenderData(int index) {
        // Records the given index in user data as fauna.
        EventBus.getGame().userData.addFauna(index);
    }

    @Override
    public boolean startTerraforming(int tilesNumber) {
        // The system is notified and the visuals activated only when the parent reports a
        // successful start, and that result is returned.
        if (super.startTerraforming(tilesNumber)) {
            EventBus.getGame().getLocationScreen().getTerraformingSystem().onFaunaTerraformed();
            activate();
            return true;
        }
        return false;
    }

    @Override
    public void acquireView() {
        super.acquireView();
        updateEmbryos();
    }

    @Override
    public void updateTerraformTiles() {
        super.updateTerraformTiles();
        EventBus.getGame().getLocationScreen().getTerraformingSystem().start("fauna");

        activate();
    }

    @Override
    public void findBuildingIndex() {
        super.findBuildingIndex();
        EventBus.getGame().getLocationScreen().getTerraformingSystem().removeFauna();

        deactivate();
    }

    @Override
    public float getTotalTime() {
        return 582;
    }
}
