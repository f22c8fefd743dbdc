/*
 * Runs a mining building that stores mined materials until they are claimed, and drives its bot
 * animation and electricity indicator. While the building is deployed, idle, powered, not full and
 * not in multiplayer mode, update builds up time and gatherMaterials rolls whole units from the
 * segment's drop table into the progress map, clamped to capacity. processOfflineMining pays for
 * time away: the part covered by the auto-claim timer goes straight to the player, and the rest is
 * stored up to capacity. ProgressData holds the stored counts as material-to-count JSON, and
 * claimMaterials moves them to the player. From level 7, isFinished and stopMining switch the
 * paused flag by comparing produced and used electricity.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.MiningBuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.Prefs;
import app.save.counter.IntCounter;
import app.social.ChristmasEvent;
import app.social.HalloweenEvent;
import app.core.EventBus;
import app.core.GameMode;
import app.scene.composite.ItemData;
import app.screen.effects.LocationScreen;
import app.util.ArrayUtils;
import app.util.DebugLog;
import app.action.tween.ActionFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MiningBuildingScript extends UndergroundBuildingScript implements ScriptListener {
	/**
	 * The building manager under the name this building's electricity checks use: it holds the
	 * produced and used electricity. Kept in step with boostEffect by setBoostEffect.
	 */
	private app.world.segment.BuildingManager electricity;

	@Override
	public void setBoostEffect(app.world.segment.BuildingManager boostEffect) {
		super.setBoostEffect(boostEffect);
		this.electricity = boostEffect;
	}

    /**
     * Carries the part of a unit left over between gatherMaterials calls. Example: adding 0.3 per
     * call gives 0.3, 0.6, 0.9 and then 1.2, which pays one unit and keeps 0.2. A total of exactly
     * 1 waits for the next call, because the test is strictly greater than 1.
     */
    protected float fractionalMaterials;
	/**
	 * Stored, unclaimed materials. ensureUid creates this object, and the building VO holds the
	 * same one.
	 */
	private ProgressData progressData;
	/**
	 * Entity that carries the bot's timed action sequence. acquireView or rebuildBot creates it,
	 * and releaseView removes it and sets it to null.
	 */
	private Entity botEntity;
	/**
	 * Looked up from the view's "electricIndicator" item the first time updateElectricityState
	 * runs after the ready flag is cleared.
	 */
	private AnimationState electricityAnimation;
	/**
	 * Guards the showElectricityOn and showElectricityOff calls in stopMining and isFinished.
	 * levelUp clears it so the rebuilt view's animation state is fetched again.
	 */
	private boolean electricityAnimationReady;
	/**
	 * Set by stopMining and cleared by isFinished. While it is set, update and
	 * processOfflineMining mine nothing.
	 */
	private boolean paused;

	/**
	 * Seconds since update last called gatherMaterials. Once it exceeds 1, the whole amount is
	 * passed on as delta.
	 */
	public float tickAccumulator = 0;
	/**
	 * Scratch map reused by gatherMaterials and processOfflineMining. It is cleared before each
	 * fill, so it only holds the latest batch.
	 */
	private HashMap<String, IntCounter> lootMap = new HashMap<>();

	String botName = "bot";
	private float walkSpeed = 36.0f;
	/**
	 * Cached sum of the progress map. refreshStoredTotal recomputes it only when the dirty flag is
	 * set.
	 */
	private int storedTotal = 0;
	private boolean storedTotalDirty = true;
	/**
	 * Set by onRefresh to the blueprint's boost multiplier while a boost is active, otherwise 1.
	 */
	private float boostMultiplier = 1;
	/**
	 * Duration scale last passed to onMultiplierApplied. getMiningRate multiplies by it.
	 */
	private float speedScale = 1;
	private float unusedScale = 1;
	float baseMultiplier = 0;

	/**
	 * Serialized as a flat JSON object whose keys are material names and whose values are int
	 * counts.
	 */
	public static class ProgressData implements Json.Serializable {
		private HashMap<String, IntCounter> materials;
		public ProgressData() {
			materials = new HashMap<String, IntCounter>();
		}

		@Override
		public void write(Json json) {
			// Writes each material as a named int, without the counter object around it.
			for (String material : materials.keySet()) {
				json.writeValue(material, materials.get(material).getValue());
			}
		}

		@Override
		public void read(Json json, JsonValue jsonData) {
			// Each child's name becomes a material key and its value becomes a fresh counter.
			// Entries are added to the map created by the constructor.
			Iterator<JsonValue> iterator = jsonData.iterator();
			while (iterator.hasNext()) {
				JsonValue entry = iterator.next();
				IntCounter iCounter = new IntCounter();
				iCounter.add(entry.asInt());
				materials.put(entry.name, iCounter);
			}
		}
	}
	/**
	 * Per-level bot settings read from the "rps" and "capacity" fields. write emits nothing, so
	 * only reading is supported.
	 */
	public static class BotConfig implements Json.Serializable {

		private float rps;
		private int capacity;

		public int getCapacity() {
			return capacity;
		}

		public float getRps() {
			return rps;
		}

		@Override
		public void write(Json json) {
			//Not Implemented
		}

		@Override
		public void read(Json json, JsonValue jsonData) {
			rps = jsonData.getFloat("rps");
			capacity = jsonData.getInt("capacity");
		}
	}


	/**
	 * Credits the time since the last in-game save. The rate per second is getMiningRate times a
	 * quarter of the player's entity count times the click bonus.
	 */
	private void processOfflineMining() {
        if (paused)
            return;
		DebugLog.log("AUTO MINE OFFLINE");
		float entityCount = game.player.getEntityCount() / (4f);
		float clickBonus = game.player.getClickBonus();
		int level = getLevel2();
		// Twelve levels make one segment, so level 25 gives segment 2.
		int segment = level / 12;
        HashMap<String, Float> lootTable = game.lootTables().getDrops(segment, level);
		// Whole seconds since the saved lastIngame time. Fractions are dropped.
		int lastIngameELabpsedSeconds = (int) (TimeUtils.timeSinceMillis(game.saver.getSaveData().lastIngame) / (1000L));
		float finalRate = getMiningRate() * entityCount * clickBonus;
		int timerLength = EventBus.getGame().data.botActionMap.get("claim").getDuration();

		float secondsProcessedWithTimer = 0;
		long now = TimeUtils.millis();
		// A value of -1 means no auto-claim timer is running. Otherwise the timer ends at this
		// start time plus the claim action's duration in seconds.
		long timerEndTime = game.player.getBotAutoClaimStartTime();
		if (timerEndTime != -1) {
			long timerEnd = timerEndTime + (1000 * timerLength);
			int timerRemainingSeconds = 0;
			if (timerEnd > now) {
				timerRemainingSeconds = (int) ((timerEnd - now) / 1000f);
			}
			// The seconds the timer covers can't exceed the time actually spent away or the
			// timer's length. Example: a 600 s timer with 500 s left and 300 s away covers 300 s.
			if (timerRemainingSeconds > lastIngameELabpsedSeconds) {
				timerRemainingSeconds = lastIngameELabpsedSeconds;
			}
			if (timerRemainingSeconds > 0) {
				if (timerRemainingSeconds > timerLength)
					secondsProcessedWithTimer = timerLength;
				else
					secondsProcessedWithTimer = timerRemainingSeconds;
			} else {
				// The timer has no time left, so its start time is reset to -1.
				game.player.setBotAutoClaimStartTime(-1l);
			}
		}
		boolean processedWithTimer = false;
		if (secondsProcessedWithTimer > 0) {
			// Timer-covered loot is floored, so 0.05 per second over 300 s gives 15. It goes
			// straight to the player and the double-reward tracker rather than to storage.
			int processedLoot = MathUtils.floor((finalRate * secondsProcessedWithTimer));
			if (processedLoot > 0) {
				distributeMaterials(this.lootMap, lootTable, processedLoot);
				if (lootMap.size() > 0) {
					processedWithTimer = true;
					Iterator<String> iterator = this.lootMap.keySet().iterator();
					while (iterator.hasNext()) {
						String material = iterator.next();
						IntCounter value = this.lootMap.get(material);
						game.player.addMaterial(material, value.getValue());
						game.doubleRewardTracker.addReward(material, value.getValue());
					}
				}
				// If the timer loot covers everything stored, the progress map is emptied and
				// saved. Otherwise entries are trimmed by their position in the map.
				if (processedLoot >= getTotalProgress()) {
					getProgressMap().clear();
					game.saver.save();
				} else {
					// Keys are walked in the map's iteration order, and every key whose index is
					// greater than remainder is marked. Counts of the keys that stay are left as
					// they are.
					int remainder = getTotalProgress() - processedLoot;
					int i = 0;
					Iterator<String> iterator = getProgressMap().keySet().iterator();
					// Removals are collected first, because removing keys while iterating the key
					// set would throw ConcurrentModificationException.
					Array<String> toDelete = new Array<String>();
					while (iterator.hasNext()) {
						String material = iterator.next();
						if (i > remainder) {
							toDelete.add(material);
						}
						i++;
					}
					for (int a = 0; a < toDelete.size; a++)
						getProgressMap().remove(toDelete.get(a));
				}
			}
		}
		// Seconds not covered by the timer, truncated to an int. With 300 s away and all 300 s
		// covered, this gives 0.
		int lootCount = MathUtils.floor((finalRate * (int) (lastIngameELabpsedSeconds - secondsProcessedWithTimer)));

		// Limited to free capacity. A full or overfull store makes this zero or negative, and the
		// check below then skips it.
		int cappedLoot = clampToCapacity(lootCount);


		if (cappedLoot > 0) {
			distributeMaterials(this.lootMap, lootTable, cappedLoot);
			if (lootMap.size() > 0) {
				Iterator<String> iterator = this.lootMap.keySet().iterator();
				while (iterator.hasNext()) {
					String material = iterator.next();
					IntCounter value = this.lootMap.get(material);
					// This share is stored through addMaterial, which saves once per material,
					// instead of going to the player.
					addMaterial(material, value.getValue());
				}
			}
		}

		// Fires only when the timer share actually paid out some materials.
		if (processedWithTimer) {
			EventBus.fire("OFFLINE_MINING_COMPLETE");
		}

	}

	/**
	 * Shows the "halloween" grid only while an event is active, its progress has reached the
	 * required amount, and it is a HalloweenEvent. In every other case the grid is hidden.
	 */
	private void updateHalloweenIndicator() {
		if (view == null)
			return;
		if (EventBus.getGame().events.isEventActive()) {
			if (EventBus.getGame().events.getCurrentEvent().getProgress() >= EventBus.getGame().events.getCurrentEvent().getRequiredProgress()) {
				if (EventBus.getGame().events.getCurrentEvent() instanceof HalloweenEvent) {
					view.grids.get("halloween").visible = true;
					return;
				}
			}
		}
		view.grids.get("halloween").visible = false;		
	}

	/**
	 * Below level 7 the building has no electricity logic. Otherwise a deployed building is
	 * powered through isFinished when supply covers current use plus this level's need, and
	 * stopped otherwise. isFinished repeats the supply check before it adds the usage.
	 */
	@Override
	public void handleEvent(Prefs prefs) {
		if (getLevel() < 7)
			return;
		float requiredElectricity = getBlueprint().upgrades.get(getLevel()).config.getFloat("electricityUsage");
		if (electricity.getValue("producedElectricity", 0) >= electricity.getValue("usingElectricity", 0) + requiredElectricity) {
			if (buildingVO.isDeployed) {
				isFinished();
			}
		} else {
			if (buildingVO.isDeployed) {
				stopMining();
			}
		}
		((MiningBuildingDialog) buildingView).setTimerText(requiredElectricity);
		if (buildingVO.isDeployed) {
			if (!buildingVO.isUpgrading) {
				electricity.refreshElectricity(requiredElectricity);
			}
		}
	}

	/**
	 * Splits capacity units across the loot table in proportion to each entry's weight. Example:
	 * capacity 10 with stone 0.6 and iron 0.4 gives stone round(6) = 6, leaving 4, then iron 4,
	 * leaving 0.
	 */
	private void distributeMaterials(HashMap<String, IntCounter> map, HashMap<String, Float> lootTable, float capacity) {

		// Units still to hand out. The loop stops as soon as this reaches zero or below.
		int loot = (int) capacity;

		// Cleared first so the map holds only this call's counts.
		map.clear();

		Iterator<String> iter = lootTable.keySet().iterator();
		while (iter.hasNext()) {
			String lootName = iter.next();

			if (EventBus.getGame().events.isEventActive()) {
				if (EventBus.getGame().events.getCurrentEvent().getProgress() >= EventBus.getGame().events.getCurrentEvent().getRequiredProgress()) {
					// With Halloween chance 10 and capacity 100, a stone weight of 0.6 gives a
					// share of 60 and pumpkins round(6) = 6. Loot and capacity both drop to 94,
					// and stone then gets round(56.4) = 56.
					if (EventBus.getGame().events.getCurrentEvent() instanceof HalloweenEvent && game.player.getStats().currentSegment > EventBus.getGame().events.getCurrentEvent().getStartSegment()) {
	
						HalloweenEvent event = (HalloweenEvent) EventBus.getGame().events.getCurrentEvent();

						int actualLoot = MathUtils.round((lootTable.get(lootName) * capacity));
						if (actualLoot > 0) {
							int pumpkinCount = Math.round(((actualLoot / 100f) * event.getMineDropChance()));
							loot -= pumpkinCount;
							capacity -= pumpkinCount;
							if (pumpkinCount > 0) {								
								IntCounter iCounter = map.get("pumpkin");
								if (iCounter == null) {
									iCounter = new IntCounter();
									map.put("pumpkin", iCounter);
								}
								iCounter.add(pumpkinCount);
							}
						}

						// This break leaves the whole loot table loop, so this entry's normal
						// share is skipped as well.
						if (loot <= 0)
							break;
					}

					if (EventBus.getGame().events.getCurrentEvent() instanceof ChristmasEvent && ((ChristmasEvent) EventBus.getGame().events.getCurrentEvent()).isUnlocked() == true) {
	
						ChristmasEvent event = (ChristmasEvent) EventBus.getGame().events.getCurrentEvent();

						int actualLoot = MathUtils.round((lootTable.get(lootName) * capacity));
						if (actualLoot > 0) {
							int candyCount = Math.round(((actualLoot / 100f) * event.getMineDropChance()));
							loot -= candyCount;
							capacity -= candyCount;
							if (candyCount > 0) {		
	
								String[] candies = {"candy-red", "candy-yellow", "candy-green"};
	
								for (int i = 0; i < candyCount; i++) {
									// MathUtils.random(int) includes both ends, so 0 to 2 picks
									// each of the three candies with equal chance, one roll per
									// candy.
									int candyIndex = MathUtils.random(candies.length - 1);
									String candyId = candies[candyIndex];
	
									IntCounter iCounter = map.get(candyId);
									if (iCounter == null) {
										iCounter = new IntCounter();
										map.put(candyId, iCounter);
									}
									iCounter.add(1);
								}
							}
						}

						if (loot <= 0)
							break;
					}
				}
			}

			// Uses capacity as it stands after any event drops, so later entries get shares of the
			// reduced amount.
			int actualLoot = MathUtils.round((lootTable.get(lootName) * capacity));
			if (actualLoot > 0) {
				loot -= actualLoot;
				IntCounter iCounter = map.get(lootName);
				if (iCounter == null) {
					iCounter = new IntCounter();
					map.put(lootName, iCounter);
				}
				iCounter.add(actualLoot);
			}
			if (loot <= 0)
				break;
		}
	}

	/**
	 * Starts one random activity now. Then it queues on the bot entity a 5 to 10 s wait,
	 * MiningCallbackTask, another 5 to 10 s wait and MiningRunnable. It does nothing while no bot
	 * entity exists.
	 */
	final void scheduleBotActivity() {
		if (botEntity == null) {
			return;
		}

		chooseBotActivity();
		Actions.addAction(botEntity,
				Actions.sequence(Actions.delay(MathUtils.random(5f, 10f)),
						Actions.run(new MiningCallbackTask(this)),
						Actions.delay(MathUtils.random(5f, 10f)),
						Actions.run(new MiningRunnable(this))));

	}

	/**
	 * Clears both the bot entity's timed sequence and any movement queued on action.
	 */
	private void cancelBotActions() {
		Actions.removeActions(botEntity);
		Actions.removeActions(action);
	}

	void chooseBotActivity() {
		int max = 2;
		// MathUtils.random(2) returns 0, 1 or 2, so the three activities are equally likely.
		int activity = MathUtils.random(max);
		DebugLog.log("bot activity: ", activity);
		switch (activity) {
		case 0:
			idleBot();
			break;
		case 1:
			walkForward();
			break;
		case 2:
			walkToRandomSpot();
			break;
		default:
			break;
		}

	}

	private String getIdleAnimation() {
		return "mine-idle";
	}

	private String getWalkAnimation() {
		return "mine-walking";
	}

	final String getWorkingAnimation() {
		return "mine-working";
	}

	/**
	 * Returns early without a target or view. Otherwise it stops any walk and loops the idle
	 * animation facing 1.
	 */
	private void idleBot() {
		if (action == null) {
			return;
		}
		if(view == null){
			return;		
		}
		Actions.removeActions(action);
		view.getGrid(botName).facing = 1;
		view.animStates.get(view.findItem(botName)).setAnimation(0, getIdleAnimation(), true);
	}

	private void walkToRandomSpot() {
		if (action == null) {
			return;
		}
		if(view == null){
			return;		
		}
		Actions.removeActions(action);
		float startingX = view.grids.get(botName).x;
		float startingY = view.grids.get(botName).y;

		// The target x is 142 plus or minus 20, so between 122 and 162, on the current row.
		// Duration is distance over walkSpeed: from x 100 to 150 that is 50 / 36, about 1.39 s.
		float endX = 142 + MathUtils.random(-20, 20);
		float endY = startingY;

		float dx = endX - startingX;
		float duration = Math.abs(dx) / this.walkSpeed;

		// The facing is the sign of dx (+1 or -1).
		int facing = dx >= 0 ? 1 : -1;
		view.getGrid(botName).facing = facing;
		view.animStates.get(view.findItem(botName)).setAnimation(0, getWalkAnimation(), true);
		// MiningAnimationTask runs once the move completes.
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo(botName, endX, endY, duration),
				Actions.run(new MiningAnimationTask(this))));
	}

	private void walkForward() {
		walkBot(1);
	}

	/**
	 * Unlike the other bot moves, this one throws an Error on a bad direction or a null action
	 * instead of returning. It also reads the view without a null check.
	 */
	void walkBot(int direction) {
		if (direction != 1 && direction != -1) {
			throw new Error("direction value can't be " + direction + " ,allowed values are: 1 or -1");
		}

		if (action == null) {
			throw new Error("this method was called in the wrong moment. Entity is null");
		}
		Actions.removeActions(action);
		DebugLog.log("walk initial");

		float startingX = view.grids.get(botName).x;
		float startingY = view.grids.get(botName).y;

		// Integer arithmetic gives x 0 for direction 1 and x 150 for direction -1. The bot faces
		// the opposite of direction.
		float endX = 150 * (1 - direction) / 2 + 0;
		float endY = startingY;

		float dx = endX - startingX;
		float duration = Math.abs(dx) / this.walkSpeed;

		view.getGrid(botName).facing = -direction;
		view.animStates.get(view.findItem(botName)).setAnimation(0, getWalkAnimation(), true);
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo(botName, endX, endY, duration),
				Actions.run(new MiningWalkTask(this, direction))));

	}

	/**
	 * Units mined per unit of delta: rps times boost times speed scale, divided by 60. Example:
	 * rps 3 with a boost of 2 and scale 1 gives 0.1.
	 */
	public float getMiningRate() {
		return (((this.getRate() * boostMultiplier) * speedScale) / 60);
	}

	public HashMap<String, IntCounter> getProgressMap() {
		return progressData.materials;
	}

	private void showBotIndicator() {
		if (view == null)
			return;
		view.grids.get(botName).visible = true;
	}

	/**
	 * Unlike showBotIndicator, this has no null check on the view. update only calls it when a
	 * view exists.
	 */
	private void hideBotIndicator() {
		view.grids.get(botName).visible = false;
	}

	/**
	 * Works the same as acquireView, except that the sprite suffix is the level plus 2 rather than
	 * plus 1.
	 */
	public void rebuildBot() {
		spriteName = "minionBuilding" + (this.getLevel() + 2);
		super.acquireView();
		botEntity = game.engine.createEntity();
		game.engine.addEntity(botEntity);
		scheduleBotActivity();
		updateElectricityState();
	}

	@Override
	public ActionCostInfo createDialog() {
		return upgradeDialog;
	}

	@Override
	public void onInitialized() {
		buildingView = new MiningBuildingDialog<MiningBuildingScript>(this);
	}
	@Override
	public boolean tryUpgrade() {
		if (super.tryUpgrade() == false) {
			return false;
		}
		// On success, this fills in the next level's price and upgrade duration. It then appends
		// rows comparing the current and next rps and capacity. The list of rows is not cleared
		// here.
		upgradeDialog.price = getBlueprint().upgrades.get(this.getVO().currentLevel + 1).priceVO;
		upgradeDialog.amount = getBlueprint().upgrades.get(this.getVO().currentLevel + 1).upgradeDuration;

		ResourceEntry entry1 = new ResourceEntry();
		entry1.name = EventBus.translate("$O2D_LBL_SPEED");
		entry1.title = "" + getBlueprint().upgrades.get(this.getVO().currentLevel).config.getFloat("rps");
		entry1.value = "" + getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.getFloat("rps");
		upgradeDialog.entries.add(entry1);

		ResourceEntry entry2 = new ResourceEntry();
		entry2.name = EventBus.translate("$O2D_LBL_CAPACITY");
		entry2.title = "" + getBlueprint().upgrades.get(this.getVO().currentLevel).config.getFloat("capacity");
		entry2.value = "" + getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.getFloat("capacity");
		upgradeDialog.entries.add(entry2);
		return true;
	}

	/**
	 * Takes this level's electricity usage back out of the manager, then stops mining.
	 */
	@Override
	public void reset() {
		electricity.addUsingElectricity(getBlueprint().upgrades.get(getLevel()).config.getFloat("electricityUsage") * -1);
		stopMining();
	}

	@Override
	public void animateIn() {
		super.animateIn();
		scheduleBotActivity();
	}

	/**
	 * The parent builds the view first. Scheduling the bot and looking up the indicator both read
	 * from that view.
	 */
	@Override
	public void acquireView() {
		spriteName = "minionBuilding" + (this.getLevel() + 1);
		super.acquireView();
		botEntity = game.engine.createEntity();
		game.engine.addEntity(botEntity);
		scheduleBotActivity();
		updateElectricityState();
	}

	/**
	 * Bot actions and the entity are removed before the parent releases the view. botEntity is set
	 * to null so scheduleBotActivity does nothing until a view is acquired again.
	 */
	@Override
	public void releaseView() {
		if (botEntity != null) {
			Actions.removeActions(botEntity);
			game.engine.removeEntity(botEntity);
			botEntity = null;
		}
		super.releaseView();
	}

	@Override
	public void onHide() {
		super.onHide();
		// Time spent away is credited whenever the building is hidden.
		processOfflineMining();
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onRefresh() {
		if (isBoostActive()) {
			this.boostMultiplier = this.blueprintVO.boost.getMultiplier();
		} else {
			this.boostMultiplier = 1;
		}
	}

	@Override
	public void animateOut() {
		super.animateOut();
		cancelBotActions();
	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> slots = new Array<String>();
		slots.add("Upgrade");
		slots.add("Boost");
		slots.add("Move");
		slots.add("Claim");
		return slots;
	}

	/**
	 * Above level 5, the view and bot are rebuilt before the parent levels up. tryUpgrade then
	 * refreshes the dialog for the new level, and the view is acquired again if action exists. The
	 * ready flag is cleared before each rebuild so the new indicator's animation is fetched.
	 */
	@Override
	public void levelUp() {
		if (this.getLevel() > 5) {
			electricityAnimationReady = false;
			this.releaseView();
			this.rebuildBot();
		}
		super.levelUp();
		this.tryUpgrade();
		if (action != null) {
			electricityAnimationReady = false;
			this.releaseView();
			this.acquireView();
		}
	}

	private void refreshStoredTotal() {
		// The sum is rebuilt only after gatherMaterials, addMaterial or claimMaterials marks it dirty.
		if (storedTotalDirty) {
			storedTotalDirty = false;
			storedTotal = 0;
			for (IntCounter iCounter : getProgressMap().values()) {
				storedTotal += iCounter.getValue();
			}
		}
	}

	private int getStoredTotal() {
		this.refreshStoredTotal();
		return storedTotal;
	}

	/**
	 * Full means the stored total has reached capacity. With capacity 50 and 50 stored, this
	 * returns false.
	 */
	public boolean hasSpaceForMaterials() {		
		float capacity = this.getCapacity();
		return this.getStoredTotal() < capacity;		
	}

	/**
	 * Needs a non-null view the first time after the ready flag is cleared. Below level 7 the
	 * dialog shows its move state. From level 7 the indicator shows on or off according to paused.
	 */
	private void updateElectricityState() {
		if (!electricityAnimationReady) {
			electricityAnimationReady = true;
			ItemData item = view.findItem("electricIndicator");
			electricityAnimation = view.animStates.get(item);
		}
		updateHalloweenIndicator();

		if (getLevel() < 7) {
			((MiningBuildingDialog) buildingView).onMoveClicked();
		} else {
			((MiningBuildingDialog) buildingView).showElectricityIndicator();
			if (paused)
				showElectricityOff();
			else
				showElectricityOn();
		}
	}

	/**
	 * Removes this building from the player's electricity buildings and saves. It does not
	 * subtract electricity usage, which reset does.
	 */
	public void stopMining() {
		EventBus.getGame().player.removeElectricityBuilding(this.getVO().uID);
		EventBus.getGame().saver.save();

		if (electricityAnimationReady)
			showElectricityOff();
		paused = true;
	}
	public void showElectricityOff() {
		electricityAnimation.setAnimation(0, "off", true);
		((MiningBuildingDialog) buildingView).highlightElectricity();
	}

	public void showElectricityOn() {
		electricityAnimation.setAnimation(0, "on", true);
		((MiningBuildingDialog) buildingView).resetElectricityColor();
	}

	/**
	 * Relies on createLevelConfig having parsed the level's config into a BotConfig.
	 */
	public int getCapacity() {
		return ((BotConfig) getLevelConfig()).getCapacity();
	}

	public float getRate() {
		BotConfig config = (BotConfig) getLevelConfig();
		return config.getRps();
	}

	/**
	 * The exponent comes from how many buildings of this blueprint the player owns, minus 1,
	 * capped at 16, and the first one deploys in 10. Example: base 60 with level 3 gives floor(60
	 * × 1.7²) = floor(173.4) = 173.
	 */
	@Override
	public int getDeployTime() {
		int baseTime = blueprintVO.deployTime;
		int currentLevel = game.player.getBuildingCount(this.buildingVO.blueprint) - 1;
		if (currentLevel == 0) {
			return 10;
		}
		if (currentLevel > 16) {
			currentLevel = 16;
		}
		return (int) Math.floor(baseTime * Math.pow(1.7f, currentLevel - 1));
	}

	/**
	 * Sums the counts fresh every call, unlike the cached getStoredTotal.
	 */
	public int getTotalProgress() {
		int count = 0;
		for (IntCounter iC : getProgressMap().values()) {
			count += iC.getValue();
		}
		return count;
	}


	@Override
	public float getTotalTime() {
		return 300.0f;
	}

	@Override
	public String[] getEvents() {
		return ArrayUtils.concat(
				super.getEvents(),
				new String[] {
						"TIMER_BROADCAST_ENDED",
						"GAME_MODE_INITIATED", "MULIPLAYER_MODE_INITIATED",
						"BUILDING_SELECTED", "SEGMENT_MATERIALS_EARNED",
						"REMOTE_CONFIG_RECEIVED", "GAME_RESUMED"

				});

	}

	@Override
	protected void onMultiplierApplied(float durationScale) {
		super.onMultiplierApplied(durationScale);
		this.speedScale = durationScale;
	}

    /**
     * Moves every stored count to the player, empties the store, saves and fires
     * MINED_MATERIALS_CLAIMED. The dirty flag is set even when nothing was stored.
     */
    public void claimMaterials() {
		if (getProgressMap().size() > 0) {
			Iterator<String> iter = getProgressMap().keySet().iterator();
			while (iter.hasNext()) {
				String material = iter.next();
				IntCounter value = getProgressMap().get(material);
                game.player.addMaterialAmount(material, value.getValue());
			}
			getProgressMap().clear();

			game.saver.save();
			EventBus.fire("MINED_MATERIALS_CLAIMED");
			int currentProgress = this.level;
			game.modes().getActive().getSegmentLevel();
		}
		storedTotalDirty = true;
	}

	/**
	 * Timer-end and game-mode events credit offline time. Selection, earned-material and resume
	 * events open the upgrade view when the active mode isn't locked and getLevel2 equals its
	 * segment level. Remote config refreshes the Halloween grid.
	 */
	@Override
	public void onEvent(String event, Object object) {
		super.onEvent(event, object);

		if (event.equals("TIMER_BROADCAST_ENDED") || event.equals("GAME_MODE_INITIATED")) {
			processOfflineMining();
		}
		if (event.equals("BUILDING_SELECTED") || event.equals("SEGMENT_MATERIALS_EARNED") || event.equals("GAME_RESUMED")) {
			if (!game.modes().getActive().isLocked() && getLevel2() == game.modes().getActive().getSegmentLevel()) {
				
				((MiningBuildingDialog)getBuildingView()).onUpgradeClicked();
			}
		}
		if (event.equals("REMOTE_CONFIG_RECEIVED")) {
			updateHalloweenIndicator();
		}
	}

	/**
	 * Adds rate times delta to the fractional carry and rolls each whole unit separately. Each
	 * material is clamped against the capacity left at that moment. Example: capacity 10 with 9
	 * stored and stone 2, iron 1 rolled stores 1 stone and skips iron.
	 */
	public void gatherMaterials(float delta) {
		int level = getLevel2();
		int segment = level / 12 ;
		HashMap<String, Float> lootTable = game.lootTables().getDrops(segment, level);

		float finalRate = getMiningRate() * delta;
		fractionalMaterials += finalRate;
		int loot = 0;
		if (fractionalMaterials > 1) {
			int wholePart = (int) fractionalMaterials;
			loot += wholePart;
			fractionalMaterials -= wholePart;
		}

		// The leftover fraction goes to maxHeight and minHeight restarts at 0. update grows
		// minHeight and zeroes both once their sum passes 1.
		this.maxHeight = fractionalMaterials;
		this.minHeight = 0;

		lootMap.clear();
		if (loot > 0) {
			// Per-level count of gathered materials. A level that has no entry yet starts from 0.
			Integer mined = game.player.getStats().gatheredMaterials.get(level);
			if (mined == null)
				mined = 0;
			game.player.getStats().gatheredMaterials.put(level, mined + loot);

			for (int i = 0; i < loot; i++) {
				rollLoot(this.lootMap, lootTable);
			}

			storedTotalDirty = true;

		}
		if (lootMap.size() >= 1) {
			// merge two mats. map
			Iterator<String> iter = lootMap.keySet().iterator();
			while (iter.hasNext()) {
				String lootId = iter.next();
				IntCounter iCounter = lootMap.get(lootId);
				int valueToAdd = clampToCapacity(iCounter.getValue());
				if (valueToAdd > 0)
					addMaterial(lootId, valueToAdd);
			}
			// Fires whenever anything was rolled, even if capacity left none of it to store.
			EventBus.fire("SEGMENT_MATERIALS_EARNED");
		}
	}

	public boolean hasMaterial(String material) {
		IntCounter count = progressData.materials.get(material);
		return count != null && count.getValue() > 0;
	}

	@Override
	public void startUpgrade(int targetLevel) {
		super.startUpgrade(targetLevel);
	}

	@Override
	public void addMultiplier(String id, Float multiplier, boolean repeatable) {
		// Always passes repeatable as true, whatever the caller gave.
		super.addMultiplier(id, multiplier, true);
	}

	/**
	 * Performs no capacity check and saves on every call. tryAddMaterial and clampToCapacity are
	 * where capacity is applied.
	 */
	public void addMaterial(String material, int amount) {
		IntCounter iCounter = progressData.materials.get(material);
		if (iCounter == null) {
			iCounter = new IntCounter();
			progressData.materials.put(material, iCounter);
		}
		iCounter.add(amount);
		storedTotalDirty = true;
		game.saver.save();
	}

	/**
	 * Free space is capacity minus the stored total. Example: capacity 20 with 15 stored turns 8
	 * into 5. An overfull store gives a negative result.
	 */
	private int clampToCapacity(int count) {
		float capacity = this.getCapacity() - this.getStoredTotal();
		int capped = count;
		if (capped > capacity) {
			capped = (int) capacity; 
		}
		return capped;
	}

	/**
	 * Loads stored materials from the VO's progress data. It falls back to an empty store when
	 * nothing can be read, and shares that object with the VO. tryUpgrade then fills the dialog.
	 */
	@Override
	protected void ensureUid(BuildingVO vo) {
		super.ensureUid(vo);
		buildingVO = vo;
		progressData = json.readValue(ProgressData.class, vo.progressDataDOM);
		if (progressData == null) {
			progressData = new ProgressData();
		}
		buildingVO.progressData = progressData;
		tryUpgrade();
	}

	/**
	 * Succeeds only when produced electricity covers this level's usage on top of current use. It
	 * then registers the building, saves, adds the usage and unpauses. On failure, paused is left
	 * as it was.
	 */
	@Override
	public boolean isFinished() {
		float usage = getBlueprint().upgrades.get(getLevel()).config.getFloat("electricityUsage");

		if (electricity.getValue("producedElectricity", 0) >= usage + electricity.getValue("usingElectricity",
				0)) {			
			EventBus.getGame().player.addElectricityBuilding(this.getVO().uID);
			EventBus.getGame().saver.save();

			electricity.addUsingElectricity(getBlueprint().upgrades.get(getLevel()).config.getFloat("electricityUsage"));		
			if (electricityAnimationReady)
				showElectricityOn();
			paused = false;
			return true;
		}
		return false;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Each check below stops mining for this frame: not deployed, busy, full, multiplayer
		// mode, or paused.
		if (!buildingVO.isDeployed && view != null) {
			hideBotIndicator();
		}
		if (!buildingVO.isDeployed)
			return;
		showBotIndicator();

		if (!isIdle())
			return;
		if (!hasSpaceForMaterials())
			return;	
		if (LocationScreen.currentMode.equals(GameMode.MULTIPLAYER))
			return;
		if (paused)
			return;
		// Example: at a rate of 0.1 and a delta of 0.5, minHeight grows by 0.05 per frame until
		// its sum with maxHeight passes 1.
		minHeight += getMiningRate() * delta;
		if (maxHeight + minHeight > 1) {
			minHeight = 0;
			maxHeight = 0;
		}
		tickAccumulator += delta;

		float offset = tickAccumulator;
		// Materials are gathered in batches of just over one second. At 60 fps that is about every
		// 61 frames.
		if (offset > 1) {			
			gatherMaterials(offset);
			tickAccumulator = 0;
		}
	}

	/**
	 * Adds exactly one unit to the map, or none. An active event may take the roll first:
	 * MathUtils.random(100) returns 0 to 100, so a chance of c succeeds c times in 101. Otherwise
	 * the table roll runs.
	 */
	private HashMap<String, IntCounter> rollLoot(HashMap<String, IntCounter> map2, HashMap<String, Float> lootTable) {
		if (EventBus.getGame().events.isEventActive()) {
			if (EventBus.getGame().events.getCurrentEvent().getProgress() >= EventBus.getGame().events.getCurrentEvent().getRequiredProgress()) {
				if (EventBus.getGame().events.getCurrentEvent() instanceof HalloweenEvent && game.player.getStats().currentSegment > EventBus.getGame().events.getCurrentEvent().getStartSegment()) {

					HalloweenEvent halloweenEvent = (HalloweenEvent) EventBus.getGame().events.getCurrentEvent();				

					if (MathUtils.random(100) < halloweenEvent.getMineDropChance()) {
						IntCounter iCounter = map2.get("pumpkin");
						if (iCounter == null) {
							iCounter = new IntCounter();
							map2.put("pumpkin", iCounter);
						}
						iCounter.add(1);

						return map2;
					}
				}

				if (EventBus.getGame().events.getCurrentEvent() instanceof ChristmasEvent && ((ChristmasEvent) EventBus.getGame().events.getCurrentEvent()).isUnlocked() == true) {

					ChristmasEvent christmasEvent = (ChristmasEvent) EventBus.getGame().events.getCurrentEvent();				

					if (MathUtils.random(100) < christmasEvent.getMineDropChance()) {

						String[] candies = {"candy-red", "candy-yellow", "candy-green"};

						int randomCandy = MathUtils.random(candies.length - 1);
						String candyId = candies[randomCandy];
		
						IntCounter iCounter = map2.get(candyId);
						if (iCounter == null) {
							iCounter = new IntCounter();
							map2.put(candyId, iCounter);
						}
						iCounter.add(1);

						return map2;
					}
				}
			}
		}

		// Math.random falls in [0, 1), and each entry owns the open range from the running sum to
		// the sum plus its weight. Example: stone 0.6 then iron 0.4 with a roll of 0.7 gives iron.
		// A roll that lands exactly on a boundary adds nothing.
		double val = Math.random();
		float sum = 0;

		for (Map.Entry<String, Float> val2 : lootTable.entrySet()) {
			String key = val2.getKey();
			Float value = val2.getValue();
			// If roll within this range, add to counter.
			if (val > sum && val < sum + value) {
				IntCounter iCounter = map2.get(key);
				if (iCounter == null) {
					iCounter = new IntCounter();
					map2.put(key, iCounter);
				}
				iCounter.add(1);
				return map2;
			}
			sum += value;
		}
		return map2;
	}

	/**
	 * Adds the whole amount whenever any space remains, without clamping. With capacity 50 and 49
	 * stored, adding 10 makes 59.
	 */
	public void tryAddMaterial(String material, int amount) {
		if (this.hasSpaceForMaterials()) {
			addMaterial(material, amount);
		}
	}

	@Override
	public void onLoad(Prefs prefs) {
	}

	@Override
	protected void setBlueprint(BuildingBluePrintVO vo) {
		super.setBlueprint(vo);
	}

	/**
	 * Parses each level's config into a BotConfig, which getCapacity and getRate cast back.
	 */
	@Override
	public Json.Serializable createLevelConfig(JsonValue jsonData) {
		return json.readValue(BotConfig.class, jsonData);
	}

}
