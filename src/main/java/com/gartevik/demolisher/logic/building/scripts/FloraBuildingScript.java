/*
 * Flora terraforming building. It shows level elements for the current level, registers flora with
 * the location's terraforming system when terraforming starts or its tiles update, and removes
 * flora and refreshes the system in findBuildingIndex.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;

public class FloraBuildingScript extends TerraformingBuildingScript {

    public FloraBuildingScript() {
        super();

        spriteName = "floraBuilding";
        yOffset = 30;
    }

    @Override
    protected void updateState() {
        if (view == null) return;
        // Enables lvlN for every upgrade index up to the current level. For example, level 0 with
        // three upgrades shows only lvl1.
        for (int i = 0; i < getBlueprint().upgrades.size; i++) {
            if (buildingVO.currentLevel >= i) {
                view.elements.get("lvl" + (i+1)).enabled = true;
            } else {
                view.elements.get("lvl" + (i+1)).enabled = false;
            }
        }
        // The extra element appears only at level 2 and above.
        if (buildingVO.currentLevel >= 2) {
            view.elements.get("lvl3extra").enabled = true;
        } else {
            view.elements.get("lvl3extra").enabled = false;
        }
    }

    @Override
    public void obtainRenderData(int index) {
        // Records the given index in user data as flora.
        EventBus.getGame().userData.addFlora(index);
    }

    @Override
    public boolean startTerraforming(int tilesNumber) {
        // The terraforming system is notified only when the parent reports success, and the flora
        // display is then updated.
        if (super.startTerraforming(tilesNumber)) {
            EventBus.getGame().getLocationScreen().getTerraformingSystem().onFloraTerraformed();
            EventBus.getGame().getLocationScreen().getTerraformingSystem().updateFlora();

            refreshVisuals();
            return true;
        }
        return false;
    }

    @Override
    public void updateTerraformTiles() {
        super.updateTerraformTiles();
        EventBus.getGame().getLocationScreen().getTerraformingSystem().start("flora");

        refreshVisuals();
    }

    @Override
    public void findBuildingIndex() {
        super.findBuildingIndex();
        // After flora is removed, updateFlora runs so the system reflects the removal.
        EventBus.getGame().getLocationScreen().getTerraformingSystem().removeFlora();
        EventBus.getGame().getLocationScreen().getTerraformingSystem().updateFlora();

        activateVisuals();
    }

    private void refreshVisuals() {

    }

    private void activateVisuals() {

    }

    @Override
    public float getTotalTime() {
        return 475;
    }
}
