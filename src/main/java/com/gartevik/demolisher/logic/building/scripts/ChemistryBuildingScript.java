/*
 * A recipe building with four slots whose visible flask groups depend on its level. Below level 3,
 * item groups 0 up to the level are shown and pick maps x to a slot using per-level thresholds. At
 * level 3, a single group "itemgroup_3" replaces the others and keyPrefix becomes "slot_3_".
 * slotFilled records which slots prepareSlot and clearSlotState marked, and setup turns on
 * auto-collect.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.RecipeDialog;

import app.game.Prefs;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;

public class ChemistryBuildingScript extends RecipeBuildingScript {
	protected boolean[] slotFilled;

	public ChemistryBuildingScript() {
		spriteName = "chemistryBuilding";
	}

	private void refreshItemGroups() {
		updateItemGroups();
	}

	/**
	 * Does nothing without a view; it runs on acquire and after an upgrade finishes.
	 */
	private void updateItemGroups() {
		if (view == null) return;
		int level = this.buildingVO.currentLevel;

		// From level 2 onward the middle grid is hidden; nothing here shows it again.
		if (level > 1) {
			view.grids.get("middle").visible = false;
		}
		// the top level shows only its own item group
		if (level == 3) {
			keyPrefix = "slot_" + level + "_";
			view.grids.get("itemgroup_" + level).visible = true;
			// Hides groups 0 to 2 at level 3; groups numbered above the level are left untouched.
			for (int i = 0; i < getBlueprint().upgrades.size; i++) {
				if (i >= level) {
					continue;
				}
				view.grids.get("itemgroup_" + i).visible = false;
			}

			return;
		}

		// For example, level 1 shows itemgroup_0 and itemgroup_1 and hides the higher groups. A
		// grid is needed for each upgrade index.
		for (int i = 0; i < getBlueprint().upgrades.size; i++) {
			if (level >= i) {
				view.grids.get("itemgroup_" + i).visible = true;
			} else {
				view.grids.get("itemgroup_" + i).visible = false;
			}
		}
	}

	@Override
	public void initSlots() {
		slotCount = 4;
		keyPrefix = "slot_";
		// Sized for slots 0 to 3, so prepareSlot and clearSlotState need an index in that range.
		slotFilled = new boolean[slotCount];
	}

	@Override
	public void onInitialized() {
		buildingView = new RecipeDialog(this);

		updateTerraformTiles();

	}

	@Override
	public void render(PostProcessRenderer postProcessRenderer, Batch batch) {
		super.render(postProcessRenderer, batch);

	}

	@Override
	public void finishUpgrade() {
		super.finishUpgrade();
		updateItemGroups();
	}

	@Override
	protected void clearSlotState(int index) {
		slotFilled[index] = false;
		if (view == null) return;
	}

	@Override
	public void acquireView() {
		super.acquireView();
		refreshItemGroups();
	}

	@Override
	protected void prepareSlot(int index) {
		slotFilled[index] = true;
		if (view == null) return;
	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> list = new Array<>();
		list.add("Upgrade");
		list.add("Boost");
		list.add("Move");
		list.add("Make");
		return list;
	}

	@Override
	public void levelUp() {
		super.levelUp();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
	}

	@Override
	public void selectSlot(int slot) {
		super.selectSlot(slot);
	}

	@Override
	public String getLabelKey() {
		return "Make";
	}

	@Override
	public Vector2 getSlotPosition(int index, Vector2 out) {
		if (view == null) return out;


		ItemData item;
		ItemData itemGroup;
		if (getLevel() < 3) {
			if (index == 3) return out;
			item = view.findItem("colb_" + index);
			itemGroup = view.findItem("itemgroup_" + index);
		} else {
			item = view.findItem("item_" + getLevel() + "_" + index);
			itemGroup = view.findItem("itemgroup_" + getLevel());
		}

		out.set(getPosX() + item.getX() + itemGroup.getX() + item.getWidth() / 2f, getBaseY() + itemGroup.getY() + item.getY() + item.getHeight() / 2f);

		return out;
	}

	@Override
	public String pick(float x, float y) {

		// Per-level x thresholds. At level 2: x ≤ 110 gives slot 0, 110 < x ≤ 250 gives slot 2, x
		// > 250 gives slot 1. At level 3, x = 200 gives slot 2. The slot is selected only when y
		// lies between 20 and 327.
		int slot = 0;
		if (getLevel() == 0) {
			slot = 0;
		} else if (getLevel() == 1) {
			slot = x > 185 ? 1 : 0;
		} else if (getLevel() == 2) {
			slot = x > 110 ? 2 : 0;
			slot = x > 250 ? 1 : slot;
		} else if (getLevel() == 3) {
			slot = x > 85 ? 1 : 0;
			slot = x > 165 ? 2 : slot;
			slot = x > 240 ? 3 : slot;
		} else {
			slot = 0;

		}

		if (y > 20 && y < getTotalTime()) {
			selectSlot(slot);
		}

		return "slot_" + slot;
	}

	@Override
	public void setup(BuildingBluePrintVO blueprintVO, BuildingVO buildingVO, Prefs prefs) {
		super.setup(blueprintVO, buildingVO, prefs);
		autoCollect = true;
	}

	@Override
	public float getTotalTime() {
		// A fixed height of 327, used by pick as the upper y bound.
		return 327;
	}

	@Override
	public void onLoad(Prefs prefs) {

	}

	@Override
	public void onTick() {

	}
}
