/*
 * Drives the ozone terraforming building's visuals: eight animation joints that run at full speed
 * while running and at 0.05 otherwise, and level grids chosen from the current level. Starting
 * terraforming, when the parent accepts it, clears and resets tiles, and updating tiles starts
 * ozone terraforming. findBuildingIndex stops terraforming and resets tiles. Each of these starts
 * or stops running to match.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;

import app.core.EventBus;
import app.scene.composite.ItemData;

public class OzonizerBuildingScript extends TerraformingBuildingScript {

	public OzonizerBuildingScript () {
		spriteName = "ozonizerBuilding";
		yOffset = 30;
	}

	private boolean running;
	private AnimationState animState;
	private ItemData animJoint;

	private void updateAnimations () {
		int i = 1;
		
		if(view == null) {
			return;
		}
		
		// Covers joints anim1 to anim8; a scale of 0.05 rather than 0 keeps them moving slowly
		// while stopped.
		while (i < 9) {
			animJoint = view.findItem("anim" + i );
			animState = view.animStates.get(animJoint);
			if (running) {
				animState.setTimeScale(1);
			} else {
				animState.setTimeScale(0.05f);
			}
			i++;
		}
	}

	private void startRunning () {
		running = true;
		updateAnimations();
	}

	private void stopRunning () {
		running = false;
		updateAnimations();
	}

	// ozon specific
	@Override
	protected void updateState () {
		if(view == null) {
			return;
		}
		// From level 2 only lvl3 shows; below that the grids stack, so level 1 shows lvl1 and
		// lvl2.
		if(buildingVO.currentLevel >= 2) {
			view.grids.get("lvl1").visible = false;
			view.grids.get("lvl2").visible = false;
			view.grids.get("lvl3").visible = true;
		} else {
			for (int i = 0; i < getBlueprint().upgrades.size; i++) {
				if (buildingVO.currentLevel >= i) {
					view.grids.get("lvl" + (i + 1)).visible = true;
				} else {
					view.grids.get("lvl" + (i + 1)).visible = false;
				}
			}
		}
		
		
	}

	@Override
	public float getTotalTime () {
		// 510, that is 8 × 60 + 30.
		return 8 * 60 + 30;
	}

	@Override
	public void obtainRenderData (int channelId) {
		EventBus.getGame().buildingManager.addOzone(channelId);
	}

	@Override
	public boolean startTerraforming (int channelId) {
		if (super.startTerraforming(channelId)) {
			EventBus.getGame().getWorld().getTerraformer().clearTiles();
			EventBus.getGame().getWorld().getTerraformer().resetTiles();
			startRunning();
			return true;
		}
		return false;
	}

	@Override
	public void acquireView () {
		super.acquireView();
		updateAnimations();
	}

	@Override
	public void updateTerraformTiles () {
		super.updateTerraformTiles();
		EventBus.getGame().getWorld().getTerraformer().startTerraforming("ozone");
		startRunning();
	}

	@Override
	public void findBuildingIndex () {
		super.findBuildingIndex();
		EventBus.getGame().getWorld().getTerraformer().stopTerraforming();
		EventBus.getGame().getWorld().getTerraformer().resetTiles();
		stopRunning();
	}
}
