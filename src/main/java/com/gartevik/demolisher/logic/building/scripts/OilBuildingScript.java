/*
 * Runs an oil well building that gains one unit of oil per timer fire while it has electricity and
 * sits on a segment holding oil. Electricity checks in handleEvent and isFinished move it between
 * idle and running, which starts or stops the spine animations and the scheduler timer keyed by
 * miningKey. refreshOilState adds or removes that timer from the segment's oil, the idle flag and
 * the stored volume. It runs on tick, on reposition, at game start and when a full store is
 * claimed. onFire adds oil up to the level's capacity, notifyDone moves it to the inventory, and
 * boosts rescale the timer's remaining time.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.OilBuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import app.game.Prefs;
import app.core.EventBus;
import app.scene.composite.ItemData;
import app.util.ArrayUtils;
import app.timer.TimerCallback;
import app.prediction.BlockController;
import app.world.segment.ScriptCallback;

public class OilBuildingScript extends UndergroundBuildingScript implements TimerCallback, ScriptCallback, ScriptListener {
	/**
	 * The building manager under the name this building's electricity checks use: it holds the
	 * produced and used electricity. Kept in step with boostEffect by setBoostEffect.
	 */
	private app.world.segment.BuildingManager prefs;

	@Override
	public void setBoostEffect(app.world.segment.BuildingManager boostEffect) {
		super.setBoostEffect(boostEffect);
		this.prefs = boostEffect;
	}

	private AnimationState leftMachineAnim;
	/**
	 * Null until ensureUid runs; the same object is set on buildingVO.progressData, so both see
	 * one volume.
	 */
	protected OilProgressData progressData;

	/**
	 * Only oilVolume is stored. read needs the key to be present, since JsonValue.getInt without a
	 * default throws when it is missing.
	 */
	public static class OilProgressData implements Json.Serializable {
		public int oilVolume = 0;

		@Override
		public void write (Json json) {
			json.writeValue("oilVolume", oilVolume);
		}

		@Override
		public void read (Json json, JsonValue jsonData) {
			oilVolume = jsonData.getInt("oilVolume");
		}
	}

	/**
	 * One level's config, built by createLevelConfig from the keys volume, speed and
	 * electricityUsage; only read fills the fields.
	 */
	public static class OilUpgradeData implements Json.Serializable {
		private int capacity;
		private float speed;
		private float electricityUsage;

		public Integer getCapacity () {
			return capacity;
		}

		public float getSpeed () {
			return speed;
		}
		
		/**
		 * Rounds the reciprocal of speed: a speed of 0.1 gives 10, 0.3 gives 3, and any speed
		 * above 2 rounds to 0.
		 */
		public int getCycleTime() {
			return Math.round(1 / speed);
		}

		@Override
		public void write (Json json) {

		}

		@Override
		public void read (Json json, JsonValue jsonData) {
			capacity = jsonData.getInt("volume");
			speed = jsonData.getFloat("speed");
			electricityUsage = jsonData.getFloat("electricityUsage");
		}
	}

	private AnimationState rightMachineAnim;
	public String miningKey;
	private AnimationState electricIndicatorAnim;
	/**
	 * True until isFinished grants electricity; while it is set, onFire adds nothing and
	 * refreshOilState removes the mining timer instead of adding it.
	 */
	private boolean idle = true;
	
	/**
	 * Set by onRefresh to the blueprint's boost multiplier while a boost is active, else 1; timer
	 * durations are divided by it.
	 */
	public float boostMultiplier = 1.f;
	/**
	 * The multiplier that the scheduled timer's remaining time currently reflects, so
	 * applyMultiplier can undo it before applying a new one.
	 */
	private float appliedMultiplier = 1.0f;

	public OilBuildingScript () {
		spriteName = "oilBuilding";
	}

	@Override
	public ActionCostInfo createDialog () {
		return upgradeDialog;
	}

	@Override
	public void onInitialized () {
		buildingView = new OilBuildingDialog(this);
	}

	@Override
	public boolean tryUpgrade () {
		if (!super.tryUpgrade()) return false;

		upgradeDialog.price = getBlueprint().upgrades.get(getVO().currentLevel + 1).priceVO;
		upgradeDialog.amount = getBlueprint().upgrades.get(getVO().currentLevel + 1).upgradeDuration;

		ResourceEntry entry = new ResourceEntry();
		entry.name = EventBus.translate("$O2D_LBL_SPEED");
		entry.title = "" + getBlueprint().upgrades.get(getVO().currentLevel).config.getFloat("speed");
		entry.value = "" + getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getFloat("speed");
		upgradeDialog.entries.add(entry);

		entry = new ResourceEntry();
		entry.name = EventBus.translate("$O2D_LBL_CAPACITY");
		entry.title = "" + getBlueprint().upgrades.get(getVO().currentLevel).config.getInt("volume");
		entry.value = "" + getBlueprint().upgrades.get(getVO().currentLevel + 1).config.getInt("volume");
		upgradeDialog.entries.add(entry);
		return true;
	}

	@Override
	protected void ensureUid (BuildingVO buildingVO) {
		super.ensureUid(buildingVO);
		progressData = json.readValue(OilProgressData.class, buildingVO.progressDataDOM);
		if (progressData == null) {
			progressData = new OilProgressData();
		}
		this.buildingVO.progressData = progressData;
		tryUpgrade();
		miningKey = buildingVO.uID + "_oil_mining";
	}

	
	@Override
	public String[] getEvents() {
		return ArrayUtils.concat(new String[] { "SCHEDULER_REPORT_REQUEST", "GAME_STARTED" }, super.getEvents());
	}

	@Override
	public void onFire (String timerKey) {
		if (idle) return;
		int max = getMaxVolume();
		if (progressData.oilVolume < max) {
			progressData.oilVolume++;
			refreshOilState();
			getBuildingView().refreshView();
		}
	}

	@Override
	public float getTotalTime () {
		return 5 * 60;
	}

	@Override
	public void onReposition () {
		super.onReposition();
		refreshOilState();
	}

	/**
	 * Checks the block under this segment. If it holds oil-barell, the mining timer is removed
	 * when idle, or added when running and below capacity. Without oil, the no-oil item is shown
	 * and the timer removed. Every branch except a running full store refreshes the dialog via
	 * onOilCollected.
	 */
	private void refreshOilState () {
		
		// segments are laid out in rows of 12
		int pos = buildingVO.segmentIndex;
		// Segment 27, for example, gives row 2 and column 3.
		int row = pos / 12;
		
		BlockController bc = EventBus.getGame().getWorld().getBlockController();
		int col = pos % 12;
		
		if (bc.getUniques(row, col) != null && EventBus.getGame().getWorld().getBlockController().getUniques(row, col).contains("oil-barell")) {
			((OilBuildingDialog)buildingView).hideNoOilItem();
			if (idle) {
				EventBus.getGame().buildingManager.getScheduler().removeTimer(miningKey);
				((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
			} else {
				
					int max = getMaxVolume();
					// A full store gets no timer; notifyDone calls this method again after
					// emptying it.
					if (progressData.oilVolume < max) {
						// The duration is the cycle time divided by the boost, truncated: 10 with
						// boost 3 gives 3.
						EventBus.getGame().buildingManager.getScheduler().addTimer(miningKey, (int) (((OilUpgradeData) getLevelConfig()).getCycleTime() / boostMultiplier),this);
						((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
					}
			}
		} else {
			((OilBuildingDialog)buildingView).showNoOilItem();
			EventBus.getGame().buildingManager.getScheduler().removeTimer(miningKey);
			((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
		}
	}

	@Override
	public void onRefresh () {
		
		// apply speed boost
		if (isBoostActive()) {
			boostMultiplier = blueprintVO.boost.getMultiplier();
		} else {
			boostMultiplier = 1.f;
		}
		
	}
	
	/** Same as onRefresh: the dialog updates the boost multiplier before it reads the rate. */
	public void updateState () {
		onRefresh();
	}

	@Override
	public void startBoost () {
		super.startBoost();
		// Applies the boostMultiplier that onRefresh last set, so the timer changes only if
		// onRefresh has already seen the new boost state; stopBoost works the same way.
		applyMultiplier(boostMultiplier);
		((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
	}

	@Override
	public void stopBoost () {
		super.stopBoost();
		applyMultiplier(boostMultiplier);
		((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
	}

	@Override
	public int getIndex () {
		return progressData.oilVolume;
	}

	@Override
	public Array<String> getSlotKeys () {
		Array<String> slots = new Array<String>();
		slots.add("Upgrade");
		slots.add("Boost");
		slots.add("Move");
		slots.add("Claim");
		return slots;
	}

	private final int baseCapacity = 1800;

	@Override
	public void levelUp () {
		super.levelUp();
		tryUpgrade();
		updateVisibleParts();
	}
	
	/**
	 * Sets part visibility by level. Barrels are always hidden. Level 0 hides the right machine,
	 * tube, base and collector as well as the middle collector. Level 1 shows the right parts, and
	 * level 2 also shows the middle collector. Other levels leave the parts as they were, and
	 * nothing happens without a view.
	 */
	private void updateVisibleParts() {
		
		if(view == null) {
			return;
		}
		
		int level = buildingVO.currentLevel;
		
		view.grids.get("barrels").visible = false;
		
		if(level == 0) {
			view.grids.get("rightMachine").visible = false;
			view.grids.get("rightTube").visible = false;
			view.grids.get("rightBase").visible = false;
			view.grids.get("rightCollector").visible = false;
			view.grids.get("middleCollector").visible = false;
		}
		
		if(level == 1) {
			view.grids.get("barrels").visible = false;
			view.grids.get("rightMachine").visible = true;
			view.grids.get("rightTube").visible = true;
			view.grids.get("rightBase").visible = true;
			view.grids.get("rightCollector").visible = true;
			view.grids.get("middleCollector").visible = false;
		}
		
		
		if(level == 2) {
			view.grids.get("barrels").visible = false;
			view.grids.get("rightMachine").visible = true;
			view.grids.get("rightTube").visible = true;
			view.grids.get("rightBase").visible = true;
			view.grids.get("rightCollector").visible = true;
			view.grids.get("middleCollector").visible = true;
		}
		
	}

	@Override
	public void finishUpgrade () {
		super.finishUpgrade();
		// If mining is in progress, the current cycle restarts at the new level's cycle time
		// divided by the boost.
		if (game.buildingManager.getScheduler().isScheduled(miningKey)) {
			game.buildingManager.getScheduler().setRemainingTime(miningKey, ((int) (((OilUpgradeData) getLevelConfig()).getCycleTime() / boostMultiplier)));
			((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
		}
	}

	/**
	 * Set once setupAnimations has cached the spine states; animation start and stop are guarded
	 * by it because those fields are null before then.
	 */
	private boolean active;
	/**
	 * Set by finishDeploy or GAME_STARTED; isFinished calls refreshOilState only once this is
	 * true.
	 */
	private boolean started;

	/**
	 * Needs a view: caches the three spine states and matches them to the current idle flag.
	 */
	private void setupAnimations () {
		if (!active) {
			active = true;
		}
		
		ItemData leftMachineJoint = view.findItem("leftMachine");
		leftMachineAnim = view.animStates.get(leftMachineJoint);
		
		ItemData rightMachineJoint = view.findItem("rightMachine");
		rightMachineAnim = view.animStates.get(rightMachineJoint);
		
		ItemData rightPumpJoint = view.findItem("electricIndicator");
		electricIndicatorAnim = view.animStates.get(rightPumpJoint);
		
		if(idle) {
			stopAnimations();
		} else {
			startAnimations();
		}
	}

	/**
	 * Rescales a scheduled mining timer's remaining time from the old multiplier to the new one,
	 * and updates the dialog's cycle time while it is active.
	 */
	public void applyMultiplier (float newMultiplier) {
		if(appliedMultiplier == newMultiplier) {
			return;
		}
		if (game.buildingManager.getScheduler().isScheduled(miningKey)) {
			float curTime = game.buildingManager.getScheduler().getRemainingTime(miningKey);
			// This undoes the old multiplier and applies the new one: 30 left at multiplier 1
			// becomes 15 at 2, and 15 at 2 returns to 30 at 1.
			curTime *= appliedMultiplier;
			curTime /= newMultiplier;
			game.buildingManager.getScheduler().setRemainingTime(miningKey, curTime);
			if(buildingView.active) {
				((OilBuildingDialog)getBuildingView()).onMoveClicked().setCycleTime((int)(((OilUpgradeData) getLevelConfig()).getCycleTime() / newMultiplier));
				((OilBuildingDialog)getBuildingView()).onMoveClicked().refresh();
			}
		}
		// Recorded even when no timer is scheduled, because timers added later already divide by
		// boostMultiplier.
		appliedMultiplier = newMultiplier;
	}

	@Override
	public void acquireView () {
		super.acquireView();
		setupAnimations();
		updateVisibleParts();
	}


	@Override
	public Json.Serializable createLevelConfig (JsonValue data) {
		return json.readValue(OilUpgradeData.class, data);
	}

	/**
	 * Removes the building from the electricity list, stops the animations if they are set up,
	 * marks it idle and removes the mining timer. reset and a power shortfall in handleEvent lead
	 * here.
	 */
	public void switchToIdle () {
		EventBus.getGame().buildingManager.removeElectricityBuilding(getVO().uID);
		EventBus.getGame().uiState.refresh();
		if (active) {
			stopAnimations();
		}
		idle = true;
		EventBus.getGame().buildingManager.getScheduler().removeTimer(miningKey);
		((OilBuildingDialog)buildingView).onOilCollected((OilUpgradeData) getLevelConfig());
	}


	@Override
	public void onTick () {
		refreshOilState();
	}

	/**
	 * Requires setupAnimations to have run, since the animation fields are null before that.
	 */
	public void stopAnimations () {
		leftMachineAnim.setTimeScale(0.0f);
		rightMachineAnim.setTimeScale(0.0f);
		electricIndicatorAnim.setAnimation(0, "off", true);
		((OilBuildingDialog)buildingView).highlightLabel();
	}

	public void startAnimations () {
		leftMachineAnim.setTimeScale(1.0f);
		rightMachineAnim.setTimeScale(1.0f);
		electricIndicatorAnim.setAnimation(0, "on", true);
		((OilBuildingDialog)buildingView).resetLabelColor();
	}

	@Override
	public void onLoad (Prefs prefs) {

	}

	@Override
	public void update (float dt) {
		super.update(dt);
		if (idle) {
		}
	}

	@Override
	public void handleEvent (Prefs prefs) {
		float electricityConsumption = getBlueprint().upgrades.get(getLevel()).config.getInt("electricityUsage");

		// If produced electricity cannot cover the current use plus this level's usage, a deployed
		// building goes idle. Otherwise isFinished checks again and starts it. Example: produced
		// 10, using 6, usage 5 gives 10 < 11, so it idles.
		if (this.prefs.getValueOrDefault("producedElectricity", 0f) < (this.prefs.getValueOrDefault("usingElectricity", 0f) + electricityConsumption)) {
			if (buildingVO.isDeployed) {
				switchToIdle();
			}
		} else {
			if (buildingVO.isDeployed) {
				isFinished();
			}
		}

		((OilBuildingDialog)buildingView).setElectricityText(electricityConsumption);

		// Usage is reported to the manager only while the building is deployed and not upgrading.
		if (buildingVO.isDeployed && !buildingVO.isUpgrading) {
			this.prefs.updateElectricity(electricityConsumption);
		}
	}

	@Override
	public void finishDeploy () {
		// Lets later isFinished calls start mining through refreshOilState.
		super.finishDeploy();
		started = true;
	}

	@Override
	public boolean isFinished () {
		float electricityConsumption = getBlueprint().upgrades.get(getLevel()).config.getInt("electricityUsage");

		if (prefs.getValueOrDefault("producedElectricity", 0f) >= (electricityConsumption + prefs.getValueOrDefault("usingElectricity", 0f))) {
			EventBus.getGame().buildingManager.addElectricityBuilding(getVO().uID);
			EventBus.getGame().uiState.refresh();
			prefs.useElectricity(getBlueprint().upgrades.get(getLevel()).config.getInt("electricityUsage"));
			if (active) {
				startAnimations();
			}
			idle = false;
			if (started) {
				refreshOilState();
			}
			return true;
		} else {
			return false;
		}
	}


	@Override
	public void notifyDone () {
		if (getIndex() > 0) {
			game.inventory.addItem("oil-barell", getIndex());
			int capacity = this.getMaxVolume();
			boolean refresh = false;
			// Only a full store had its timer stopped, so only then is refreshOilState needed to
			// restart mining. With capacity 20, a store of 20 restarts mining; a store of 12 does
			// not.
			if (progressData.oilVolume == capacity) refresh = true;
			progressData.oilVolume = 0;
			if (refresh) refreshOilState();
			game.uiState.refresh();
		}
	}

	@Override
	public void reset () {
		prefs.useElectricity((getBlueprint().upgrades.get(getLevel()).config.getInt("electricityUsage")) * -1);
		switchToIdle();
	}

	public int getMaxVolume () {
		return ((OilUpgradeData) getLevelConfig()).getCapacity();
	}

	/**
	 * Reads the multiplier from the blueprint rather than boostMultiplier, so it is current even
	 * before onRefresh runs: speed 0.1 with multiplier 2 gives 0.2.
	 */
	public float getOutputRate () {
		float multiplier = 1;
		if (isBoostActive()) {
			multiplier = getBlueprint().boost.getMultiplier();
		}
		return ((OilUpgradeData) getLevelConfig()).getSpeed() * multiplier;
	}

	@Override
	public void onEvent (String eventId, Object data) {
		super.onEvent(eventId, data);
		
		if (eventId.equals("SCHEDULER_REPORT_REQUEST")) {
			String key = (String) data;
			// Rebinds a scheduler timer with this key to this instance, so it fires onFire here.
			if (key.equals(miningKey)) {
				EventBus.getGame().buildingManager.getScheduler().setCallback(miningKey, this);
			}
		}
		
		if (eventId.equals("GAME_STARTED")) {
			// The refresh runs before started is set; after that, isFinished calls also refresh.
			refreshOilState();
			started = true;
		}
		
	}

}
