/*
 * Drives the oxygen terraforming building's visuals: a pump animation and engine particles that
 * follow a running flag, and level grids that follow the current level. Starting terraforming
 * (when the parent accepts) or updating tiles starts pumping, and findBuildingIndex resets the
 * terraformer tiles and stops it. obtainRenderData adds oxygen to the building manager for the
 * given channel.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;

import app.core.EventBus;
import app.scene.composite.ItemData;

public class OxygeniumBuildingScript extends TerraformingBuildingScript {

	public OxygeniumBuildingScript () {
		spriteName = "oxygeniumBuilding";
		yOffset = 30;
	}

	/**
	 * The pump is looked up again on each call; the particles show only while running at level 2.
	 */
	private void updatePumpAnimation () {
		if (view == null) {
			return;
		}

		pumpJoint = view.findItem("pump");
		pumpAnim = view.animStates.get(pumpJoint);
		
		if(running) {
			pumpAnim.setAnimation(0, "animation", true);
			if(buildingVO.currentLevel == 2) {
				view.grids.get("enginePartileLeft").visible = true;
				view.grids.get("enginePartileRight").visible = true;
			} else {
				view.grids.get("enginePartileLeft").visible = false;
				view.grids.get("enginePartileRight").visible = false;
			}
		} else {
			pumpAnim.setAnimation(0, "idle", true);
			view.grids.get("enginePartileLeft").visible = false;
			view.grids.get("enginePartileRight").visible = false;
		}
	}

	private boolean running;
	private AnimationState pumpAnim;
	private ItemData pumpJoint;

	private void startPumping () {
		running = true;
		updatePumpAnimation();
	}

	private void stopPumping () {
		running = false;
		updatePumpAnimation();
	}

	@Override
	protected void updateState () {

		if (view == null) {
			return;
		}

		// Shows lvlN for each N up to level + 1: at level 1 with three upgrades, lvl1 and lvl2
		// show and lvl3 is hidden.
		for (int i = 0; i < getBlueprint().upgrades.size; i++) {
			if (buildingVO.currentLevel >= i) {
				view.grids.get("lvl" + (i + 1)).visible = true;
			} else {
				view.grids.get("lvl" + (i + 1)).visible = false;
			}
		}
		
		if(buildingVO.currentLevel >= 2) {
			view.grids.get("bottomWires").visible = true;
		} else {
			view.grids.get("bottomWires").visible = false;
		}
	}

	@Override
	public float getTotalTime () {
		// 524, that is 8 × 60 + 44.
		return 8 * 60 + 44;
	}

	@Override
	public void obtainRenderData (int channelId) {
		EventBus.getGame().buildingManager.addOxygen(channelId);
	}

	@Override
	public boolean startTerraforming (int channelId) {
		// Tiles are reset and updated only when the parent accepts the start.
		if (super.startTerraforming(channelId)) {
			EventBus.getGame().getWorld().getTerraformer().resetTiles();
			EventBus.getGame().getWorld().getTerraformer().updateTiles();
			startPumping();
			return true;
		}
		return false;
	}

	@Override
	public void acquireView () {
		super.acquireView();
		updatePumpAnimation();
	}

	@Override
	public void updateTerraformTiles () {
		super.updateTerraformTiles();
		EventBus.getGame().getWorld().getTerraformer().startTerraforming("oxygen");
		startPumping();
	}

	@Override
	public void findBuildingIndex () {
		super.findBuildingIndex();
		EventBus.getGame().getWorld().getTerraformer().resetTiles();
		EventBus.getGame().getWorld().getTerraformer().updateTiles();
		stopPumping();
	}
}
