/*
 * Reactor building script with numbered slots, of which only one can produce at a time.
 * startProduction spends enriched uranium, taking the amount for the slot from the level config.
 * It then schedules the single timer key returned by updateRealResources for that slot's
 * produceTimes duration, and saves the slot in the building's progress data. When the timer fires,
 * onFire calls getRenderIndex, which clears producing, recalculates the boost effect and
 * dispatches the produced electricity. If a timer is still scheduled at initialisation,
 * findBuildingIndex resumes the saved slot instead. Slot grids in the view are shown up to the
 * current level.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.game.Prefs;
import app.core.EventBus;
import app.util.ArrayUtils;
import app.timer.TimerCallback;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.NuclearReactorDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import java.util.HashMap;

public class NuclearReactorBuildingScript extends TopgroundBuildingScript implements TimerCallback {

	private boolean producing;

	/**
	 * Maps a slot index to its scheduled duration. It is filled in ensureUid with 0→1800, 1→7200,
	 * 2→21600 and 3→43200, so slot 2 is scheduled for 21600.
	 */
	public HashMap<Integer, Integer> produceTimes;

	/**
	 * Static, so all instances share it, and each constructor replaces it. ProduceTimesSerializer
	 * copies it as its fallback, so it is only set once a script has been constructed.
	 */
	private static HashMap<Integer, Integer> defaultProduceTimes;

	private SlotProgressData slotData;

	/**
	 * Guards showSlotParts so it runs once per view. acquireView clears it.
	 */
	private boolean partsShown;

	public NuclearReactorBuildingScript() {
		produceTimes = new HashMap<Integer, Integer>();
		spriteName = "nuclearReactorBuilding";

		initDefaultProduceTimes();
	}

	private void initDefaultProduceTimes() {
		defaultProduceTimes = new ReactorLevelCosts(this);
	}

	/**
	 * If the reactor timer is already scheduled, the saved slot resumes running and is selected in
	 * the dialog. Otherwise slot 0 is selected.
	 */
	private void updateProduceButton() {
		String timerKey = updateRealResources();
		if (EventBus.getGame().dataService.getScheduler().isScheduled(timerKey)) {

			findBuildingIndex();

			((NuclearReactorDialog) this.buildingView).selectItem(slotData.slotIndex);
		} else {
			((NuclearReactorDialog) this.buildingView).selectItem(0);
		}
	}

	private void showSlotParts() {

		// Runs once per acquired view. Slot i's parts are visible when the level is >= i, so level 2
		// shows slots 0 to 2.
		if (!partsShown) {
			for (int i = 0; i < getBlueprint().upgrades.size; i++) {
				if (getLevel() >= i) {
					view.grids.get("slot_" + (i)).visible = true;
					view.grids.get("top_part_" + (i)).visible = true;
					view.grids.get("bottom_part_" + (i)).visible = true;
					view.grids.get("smoke_" + (i)).visible = true;
				} else {
					view.grids.get("slot_" + (i)).visible = false;
					view.grids.get("top_part_" + (i)).visible = false;
					view.grids.get("bottom_part_" + (i)).visible = false;
					view.grids.get("smoke_" + (i)).visible = false;
				}
			}

			partsShown = true;
		}
	}

	@Override
	public ActionCostInfo createDialog() {
		return (upgradeDialog);
	}

	@Override
	public void onInitialized() {
		// The dialog is created first because updateProduceButton casts buildingView to it.
		this.buildingView = new NuclearReactorDialog(this);
		updateProduceButton();
	}

	@Override
	public boolean tryUpgrade() {

		if (!super.tryUpgrade()) {
			return (false);
		}

		// When the level config parsed cleanly, the upgrade dialog gets the next level's price and
		// duration. It also gets three entries comparing the current and next level config values
		// at keys "0", "1" and "2". This reads upgrades at currentLevel + 1, so that index must
		// exist in the blueprint.
		if (((NuclearReactorBuildingScript.ProduceTimesSerializer) this.getLevelConfig()).valid) {

			this.upgradeDialog.price = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).priceVO;

			this.upgradeDialog.amount = this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).upgradeDuration;

			ResourceEntry resourceEntry = new ResourceEntry();
			resourceEntry.name = EventBus.translate("$O2D_LBL_ROD_DISSCOUNT");
			resourceEntry.title = "" + this.getBlueprint().upgrades.get(this.getVO().currentLevel).config.getFloat("0");
			resourceEntry.value = "" + this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.getFloat("0");
			this.upgradeDialog.entries.add(resourceEntry);

			resourceEntry = new ResourceEntry();
			resourceEntry.name = EventBus.translate("$O2D_LBL_ROD_DISSCOUNT");
			resourceEntry.title = "" + this.getBlueprint().upgrades.get(this.getVO().currentLevel).config.getFloat("1");
			resourceEntry.value = "" + this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.getFloat("1");
			this.upgradeDialog.entries.add(resourceEntry);

			resourceEntry = new ResourceEntry();
			resourceEntry.name = EventBus.translate("$O2D_LBL_ROD_DISSCOUNT");
			resourceEntry.title = "" + this.getBlueprint().upgrades.get(this.getVO().currentLevel).config.getFloat("2");
			resourceEntry.value = "" + this.getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.getFloat("2");
			this.upgradeDialog.entries.add(resourceEntry);

		}

		return (true);
	}

	@Override
	protected void ensureUid(BuildingVO buildingVO) {
		super.ensureUid(buildingVO);
		// Restores the saved slot from the building's progress data. A missing value gives a new
		// SlotProgressData with slotIndex 0.
		slotData = json.readValue(NuclearReactorBuildingScript.SlotProgressData.class, buildingVO.progressDataDOM);
		if (slotData == null) {
			slotData = new SlotProgressData();
		}

		// Attaching slotData to the VO means later changes to slotIndex are carried with the
		// building's saved progress.
		this.buildingVO.progressData = slotData;

		tryUpgrade();

		produceTimes.put(0, 1800);
		produceTimes.put(1, 7200);
		produceTimes.put(2, 21600);
		produceTimes.put(3, 43200);
	}

	@Override
	public void onLoad(Prefs prefs) {

		if (this.producing) {
			boostEffect.setPower(20.0f);
		}

	}

	/**
	 * Returns the enriched-uranium amount for a slot from the current level config. The value is
	 * unboxed to int, so a slot absent from the map throws a NullPointerException.
	 */
	public int obtainRenderData(int slot) {
		ProduceTimesSerializer l = (ProduceTimesSerializer) this.getLevelConfig();
		int needle = l.levels.get(slot);

		return needle;
	}

	@Override
	public void stopBoost() {
		super.stopBoost();

	}

	public void startProduction(int slot) {
		// Only one production can run at a time. A second start is ignored until getRenderIndex
		// clears producing.
		if (producing) {
			return;
		}
		EventBus.getGame().soundManager.play("nuclear_plant_start", this.getPosY());
		PriceVO priceVO = new PriceVO();
		int amount = obtainRenderData(slot);
		priceVO.resources.put("enriched-uranium", "" + amount);
		if (game.dataService.canAfford(priceVO)) {
			game.dataService.spend(priceVO);

			// The slot is used again here as the produceTimes key, so it must be one of 0 to 3 or
			// unboxing fails.
			int time = produceTimes.get(slot);
			String timerKey = updateRealResources();
			game.dataService.getScheduler().schedule(timerKey, time, this);

			// Recording the slot lets findBuildingIndex and updateProduceButton resume the correct
			// slot later.
			slotData.slotIndex = slot;

			((NuclearReactorDialog) this.buildingView).onItemCompleted(time, timerKey);

			producing = true;

			boostEffect.recalculate();

			// Saves straight after spending and scheduling, so the uranium cost and the running
			// timer are stored together.
			game.saveManager.save();
		} else {
			game.uiManager.messageDialog
					.show(EventBus.translate("$CD_LBL_NOT_ENOUGH_ENRICHED_URANIUM"), EventBus.translate("$O2D_LBL_RESOURCE"));
		}
	}

	@Override
	public void finishUpgrade() {
		super.finishUpgrade();

	}

	@Override
	public void acquireView() {
		super.acquireView();
		// A new view starts with default visibility, so the once-per-view guard is cleared before
		// slot parts are applied.
		partsShown = false;
		showSlotParts();
	}

	@Override
	public Array<String> getSlotKeys() {

		Array<String> buttons = new Array<String>();

		buttons.add("Upgrade");
		buttons.add("Move");
		buttons.add("Empty");
		buttons.add("Start");

		return buttons;
	}

	@Override
	public void levelUp() {
		super.levelUp();

		tryUpgrade();

		int nextLevel = getLevel();

		// After the level rises, the slot matching the new level is revealed. This follows the
		// showSlotParts rule that slot i is visible when level >= i.
		view.grids.get("slot_" + (nextLevel)).visible = true;
		view.grids.get("top_part_" + (nextLevel)).visible = true;
		view.grids.get("bottom_part_" + (nextLevel)).visible = true;
		view.grids.get("smoke_" + (nextLevel)).visible = true;

		((NuclearReactorDialog) this.getBuildingView()).onMoveClicked();

	}

	@Override
	public float getTotalTime() {
		return 290.0f;
	}

	/**
	 * Puts the reactor back into its producing state for the saved slot and passes that slot's
	 * duration to the dialog.
	 */
	public void findBuildingIndex() {

		producing = true;

		int time = produceTimes.get(slotData.slotIndex);
		boostEffect.setPower(20.0f);

		((NuclearReactorDialog) this.buildingView).startSlot(time);
	}

	public String updateRealResources() {
		// The key is a constant, so every reactor script uses the same scheduler entry.
		return "nuclear_produce_time";
	}

	/**
	 * Completion handler for production. The boost is recalculated after producing is cleared, and
	 * the new electricity amount is then broadcast.
	 */
	public void getRenderIndex() {
		producing = false;
		boostEffect.recalculate();

		EventBus.dispatch("PRODUCED_ELECTRICITY_AMOUNT_CHANGED", boostEffect.producedElectricity);

		((NuclearReactorDialog) this.buildingView).onBoostClicked();
	}

	@Override
	public void onTick() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public String[] getEvents() {
		// Adds SCHEDULER_REPORT_REQUEST to the parent's events so that onEvent receives it.
		return ArrayUtils.concat(new String[] { "SCHEDULER_REPORT_REQUEST" }, super.getEvents());
	}

	@Override
	public Json.Serializable createLevelConfig(JsonValue jsonValue) {

		return (json.readValue(NuclearReactorBuildingScript.ProduceTimesSerializer.class, jsonValue));
	}

	@Override
	public void onEvent(String eventName, Object data) {
		super.onEvent(eventName, data);

		if (eventName.equals("SCHEDULER_REPORT_REQUEST")) {

			String timerKey = (String) data;

			// The event data is the timer key. For the reactor key, this script is attached again
			// as that timer's callback so that onFire is reached.
			if (timerKey.equals(updateRealResources())) {
				game.dataService.getScheduler().attach(timerKey, this);
			}
		}
	}

	@Override
	public void onFire(String timerKey) {
		if (timerKey.equals(updateRealResources())) {

			getRenderIndex();
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
	}

	public static class SlotProgressData implements Json.Serializable {
		public int slotIndex = 0;

		@Override
		public void read(Json json, JsonValue jsonData) {
			// Expects the JSON to carry a slotIndex field.
			slotIndex = jsonData.getInt("slotIndex");
		}

		@Override
		public void write(Json json) {
			json.writeValue("slotIndex", slotIndex);
		}
	}

	/**
	 * Parses a level config whose child names are slot indices and whose values are integers, so
	 * {"0": 5, "1": 8} gives levels {0→5, 1→8}. valid becomes false if any child fails to parse.
	 */
	public static class ProduceTimesSerializer implements Json.Serializable {
		private HashMap<Integer, Integer> levels;

		private boolean valid;

		public ProduceTimesSerializer() {
			levels = new HashMap<Integer, Integer>();
		}

		@Override
		public void read(Json json, JsonValue jsonData) {

			valid = true;

			for (JsonValue d : jsonData) {
				try {
					levels.put(Integer.parseInt(d.name), d.asInt());
				} catch (Exception e) {
					valid = false;

				}
			}

			// Fall back to the defaults when any entry can't be parsed
			if (!valid) {
				levels.clear();
				levels.putAll(NuclearReactorBuildingScript.defaultProduceTimes);

			}
		}

		@Override
		public void write(Json json) {

		}
	}

}
