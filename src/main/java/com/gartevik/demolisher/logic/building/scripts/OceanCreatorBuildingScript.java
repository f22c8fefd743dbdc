/*
 * Runs an ocean-making terraforming building: it shows level parts, adds sea water, and starts or
 * stops the world terraformer along with the parent's terraforming. Engine particles follow a
 * stored flag, so they are reapplied whenever a view is acquired.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;

public class OceanCreatorBuildingScript extends com.gartevik.demolisher.logic.building.scripts.TerraformingBuildingScript {
    /**
     * The flag is kept even without a view, so acquireView can apply it later.
     */
    private boolean enginesActive;

    public OceanCreatorBuildingScript() {
        spriteName = "oceanCreatorBuilding";
        yOffset = 30.0f;
    }

    private void updateEngineParticles() {
        if (view == null) return;
        if (enginesActive) {
            view.grids.get("enginePartileLeft").visible = true;
            view.grids.get("enginePartileRight").visible = true;
        } else {
            view.grids.get("enginePartileLeft").visible = false;
            view.grids.get("enginePartileRight").visible = false;
        }
    }

    private void activateEngines() {
        enginesActive = true;
        updateEngineParticles();
    }

    private void deactivateEngines() {
        enginesActive = false;
        updateEngineParticles();
    }

    @Override
    protected void updateState() {
        if (view == null) return;
        // Shows each lvl part up to the current level: with currentLevel 1 and three upgrades,
        // lvl1 and lvl2 are visible and lvl3 is hidden.
        for (int ai = 0; ai < getBlueprint().upgrades.size; ai++) {
            if (buildingVO.currentLevel >= ai) {
                view.grids.get("lvl" + (ai + 1)).visible = true;
            } else {
                view.grids.get("lvl" + (ai + 1)).visible = false;
            }
        }
        // The bottom wires show from level 2 upward.
        if (buildingVO.currentLevel >= 2) {
            view.grids.get("bottomWires").visible = true;
        } else {
            view.grids.get("bottomWires").visible = false;
        }
    }

    @Override
    public void obtainRenderData(int data) {
        EventBus.getGame().player.addSeaWater(data);
    }

    @Override
    public boolean startTerraforming(int cellId) {
        // The world terraformer and the engines start only if the parent accepts the cell.
        if (super.startTerraforming(cellId)) {
            EventBus.getGame().world().terraformer().startTerraforming();
            activateEngines();
            return true;
        }
        return false;
    }

    @Override
    public void acquireView() {
        super.acquireView();
        updateEngineParticles();
    }

    @Override
    public void updateTerraformTiles() {
        super.updateTerraformTiles();
        // Sets the terraformer's area to "ocean", then turns the engines on.
        EventBus.getGame().world().terraformer().setArea("ocean");
        activateEngines();
    }

    @Override
    public void findBuildingIndex() {
        super.findBuildingIndex();
        // After the parent step, the world terraformer stops and the particles are hidden.
        EventBus.getGame().world().terraformer().stopTerraforming();
        deactivateEngines();
    }

    @Override
    public float getTotalTime() {
        // 875 × 0.6 = 525.
        return 875 * 0.6F;
    }
}
