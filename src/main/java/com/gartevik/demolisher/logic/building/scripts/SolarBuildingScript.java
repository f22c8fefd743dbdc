/*
 * Runs a solar building that adds its level's "volume" config to boostEffect on load and keeps a
 * persisted energy record. ensureUid reads SolarEnergyData from the stored progress DOM, attaches
 * it to buildingVO.progressData and then prepares the upgrade dialog through tryUpgrade.
 * tryUpgrade fills upgradeDialog with the next level's price and duration, plus a capacity row
 * comparing the current and next volume. Only three "lvl" grids exist, so levels above 2 share
 * lvl2. The building listens for rain events on top of its base events.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;
import com.gartevik.demolisher.ui.dialogs.buildings.SolarBuildingDialog;

import app.game.Prefs;
import app.core.EventBus;
import app.util.ArrayUtils;
import app.timer.TimerCallback;

public class SolarBuildingScript extends TopgroundBuildingScript implements TimerCallback {

	/**
	 * This is the same object as buildingVO.progressData once ensureUid has run.
	 */
	private SolarEnergyData energyProgress;

	/**
	 * Reset in acquireView, so each new view gets its lvl grids set once.
	 */
	private boolean levelsApplied;

	public SolarBuildingScript() {
		spriteName = "solarBuilding";
	}

	/**
	 * Runs once per acquired view, guarded by levelsApplied, and needs a view. Only three lvl grids
	 * exist, so indices above 2 reuse lvl2. For example, five upgrades touch lvl0, lvl1, lvl2,
	 * lvl2, lvl2.
	 */
	private void updateLevelVisibility() {


		if (!levelsApplied) {
			for (int i = 0; i < getBlueprint().upgrades.size; i++) {
				int level = i <= 2 ? i : 2;
				if (getLevel() >= level) {
					view.grids.get("lvl" + level).visible = true;
				} else {
					view.grids.get("lvl" + level).visible = false;
				}

			}
			levelsApplied = true;
		}

	}

	@Override
	public ActionCostInfo createDialog() {
		return upgradeDialog;
	}

	@Override
	public void onInitialized() {
		buildingView = new SolarBuildingDialog(this);
	}

	@Override
	public void onEvent(String eventName, Object data) {
		super.onEvent(eventName, data);
	}

	@Override
	public boolean tryUpgrade() {
		// Each successful call appends one more capacity entry. For example, volumes 100 and 150
		// give title "100" and value "150".
		if (super.tryUpgrade()) {

			upgradeDialog.price = getBlueprint().upgrades.get(getVO().currentLevel + 1).priceVO;

			upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

			ResourceEntry resourceEntry = new ResourceEntry();
			resourceEntry.name = EventBus.translate("$O2D_LBL_CAPACITY");
			resourceEntry.title = "" + getBlueprint().upgrades.get(getVO().currentLevel).config.getInt("volume");
			resourceEntry.value = "" + getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getInt("volume");
			upgradeDialog.entries.add(resourceEntry);

			return true;
		}
		return false;
	}

	@Override
	protected void ensureUid(BuildingVO vo) {
		super.ensureUid(vo);

		// A missing progress DOM yields null, which is replaced by a fresh record with
		// energyVolume 0.
		energyProgress = json.readValue(SolarEnergyData.class, vo.progressDataDOM);
		if (energyProgress == null) {
			energyProgress = new SolarEnergyData();
		}

		buildingVO.progressData = energyProgress;

		tryUpgrade();
	}

	@Override
	public void onLoad(final Prefs pref) {
		// Only deployed buildings add power, and the volume is added to boostEffect once per load.
		BuildingVO vo = buildingVO;
		if (vo.isDeployed) {
			float power;
			// While upgrading, the volume of the level below getLevel() is used. For example,
			// getLevel() 3 adds upgrades[2]'s volume.
			if (vo.isUpgrading) {
				power = getBlueprint().upgrades.get(getLevel() - 1).config.getInt("volume");
			} else {
				power = getBlueprint().upgrades.get(getLevel()).config.getInt("volume");
			}
			boostEffect.addVolume(power);
		}
	}

	@Override
	public void acquireView() {
		super.acquireView();
		levelsApplied = false;
		updateLevelVisibility();
	}

	@Override
	public float getTotalTime() {
		return 235;
	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> res = new Array<>();
		res.add("Upgrade");
		res.add("Move");
		res.add("Empty");
		res.add("Empty");
		return res;
	}

	/**
	 * Shows the new level's grid and hides none of the lower ones. It needs a view.
	 */
	@Override
	public void levelUp() {
		super.levelUp();
		tryUpgrade();
		int level = getLevel();

		// Clamped to the three lvl grids; for example, level 4 shows lvl2.
		if (level > 2) {
			level = 2;
		}
		view.grids.get("lvl" + level).visible = true;
	}

	@Override
	public void onTick() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onFire(final String key) {

	}

	/**
	 * Persisted energy record. read expects an "energyVolume" key.
	 */
	public static class SolarEnergyData implements Json.Serializable {
		public int energyVolume;

		public SolarEnergyData() {
			energyVolume = 0;
		}


		@Override
		public void read(Json json, JsonValue jsonMap) {
			energyVolume = jsonMap.getInt("energyVolume");
		}

		@Override
		public void write(Json json) {
			json.writeValue("energyVolume", energyVolume);
		}
	}

	/**
	 * Casts the level config that createLevelConfig built as a SolarVolumeData.
	 */
	public int updateTerraformTiles() {
		SolarVolumeData volumeData = (SolarVolumeData) getLevelConfig();
		return volumeData.getVolume();
	}

	@Override
	public Json.Serializable createLevelConfig(JsonValue jsonData) {
		return json.readValue(SolarVolumeData.class, jsonData);
	}

	/**
	 * Level config read from the "volume" key of each upgrade's config.
	 */
	public static class SolarVolumeData implements Json.Serializable {
		private int volume;

		public Integer getVolume() {
			return volume;
		}

		@Override
		public void read(Json json, JsonValue jsonMap) {
			volume = jsonMap.getInt("volume");
		}

		@Override
		public void write(Json json) {
		}
	}

	@Override
	public String[] getEvents() {
		// The rain events come first, followed by the base events.
		return ArrayUtils.concat(new String[]{
				"RAIN_STARTED",
				"RAIN_STOPPED",
				"OFFLINE_RAIN_EVENT"
		}, super.getEvents());
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}
}
