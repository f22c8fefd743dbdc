/*
 * Runs the bot building: it tracks which of up to eight bot slots show a charging animation, turns
 * taps on the building into slot indices, and forwards the selected slot's actions (start, cancel,
 * learn) to BotSystem. pick stores the tapped slot in selectedSlot2 through selectSlot2, and the
 * action, reward and resource methods read that slot. The number of bots at the current level
 * comes from the blueprint's "bots" config value and limits which columns can be picked. Levels
 * above 3 show a second floor that holds slots 4-7. When a timer-ended event arrives, the two
 * claim timers kept in player data are cleared once they have run out.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo;
import com.gartevik.demolisher.ui.dialogs.buildings.BotBuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ResourceEntry;

import app.game.Prefs;
import app.game.core.analytics.AnalyticsTracker;
import app.game.core.components.BuilderBotComponent;
import app.core.EventBus;
import app.tutorial.BotSystem;
import app.ui.dialog.BuilderActionsDialog;
import app.util.ArrayUtils;

import java.util.HashMap;

public class BotBuildingScript extends TopgroundBuildingScript {
	private float slotHeight;

	/**
	 * Charging state per slot, keyed by the slot index as a string from "0" to "7"; true means the
	 * charging animation is shown, and acquireView replays these values onto a new view.
	 */
	private HashMap<String, Boolean> botStates = new HashMap<>();
	/**
	 * Index of the bot slot picked last; cancelBotAction, sendBotAction, learnAbility and the
	 * getters all act on this slot.
	 */
	public int selectedSlot2 = 0;
	/**
	 * Stays zero until onLoad reads the bot count from the blueprint; findBuildingIndex returns
	 * it.
	 */
	private int maxBotCount = 0;

	public BotBuildingScript() {
		spriteName = "botBuilding";
		botStates.put("0", false);
		botStates.put("1", false);
		botStates.put("2", false);
		botStates.put("3", false);
		botStates.put("4", false);
		botStates.put("5", false);
		botStates.put("6", false);
		botStates.put("7", false);
		outlineColor = new Color(1340133375);
		highlightScale = 1.2f;
	}

	/**
	 * Clears the auto-claim start time once the claim is over. For example, with duration 60 and a
	 * start 70 s ago, claimEnd is already past, so secondsLeft stays 0 and the start is reset to
	 * -1. secondsLeft is also capped by the seconds since the last in-game time, so a cap of 0
	 * clears the timer as well.
	 */
	private void updateClaimTimer() {
		long lastIngame = game.session.getLastIngameTime();
		int loadingDuration = (int) (TimeUtils.timeSinceMillis(lastIngame) / 1000);

		int duration = EventBus.game().data.actionMap.get("claim").getDuration();
		long currentTime = TimeUtils.millis();
		long claimStart = game.playerData.getBotAutoClaimStartTime();
		// -1 marks that no claim is running, so nothing is checked.
		if (claimStart != -1) {
			long claimEnd = claimStart + duration * 1000L;
			int secondsLeft = 0;
			if (claimEnd > currentTime) {
				secondsLeft = (int) ((claimEnd - currentTime) / 1000f);
			}
			secondsLeft = Math.min(secondsLeft, loadingDuration);
			if (secondsLeft > 0) {
				// More time left than the full duration is only possible when the stored start
				// lies after the current time.
				if (secondsLeft > duration) {
					game.playerData.setBotAutoClaimStartTime(-1);
				}
			} else {
				game.playerData.setBotAutoClaimStartTime(-1);
			}
		}
	}

	/**
	 * Same check as updateClaimTimer, applied to the "claim-water" action and the claim-with-timer
	 * start time.
	 */
	private void updateClaimWaterTimer() {
		long lastIngame = game.session.getLastIngameTime();
		int loadingDuration = (int) (TimeUtils.timeSinceMillis(lastIngame) / 1000);

		int duration = EventBus.game().data.actionMap.get("claim-water").getDuration();
		long currentTime = TimeUtils.millis();
		long claimStart = game.playerData.getBotClaimWithTimerStartTime();
		if (claimStart != -1) {
			long claimEnd = claimStart + duration * 1000L;
			int secondsLeft = 0;
			if (claimEnd > currentTime) {
				secondsLeft = (int) ((claimEnd - currentTime) / 1000f);
			}
			secondsLeft = Math.min(secondsLeft, loadingDuration);
			if (secondsLeft > 0) {
				if (secondsLeft > duration) {
					game.playerData.setBotClaimWithTimerStartTime(-1);
				}
			} else {
				game.playerData.setBotClaimWithTimerStartTime(-1);
			}
		}
	}

	private void selectSlot2(int index) {
		// Set before the dialog callback so that onBoostClicked already sees the new slot.
		selectedSlot2 = index;
		((BotBuildingDialog) getBuildingView()).onBoostClicked();
		selectSlot(index);
	}

	/**
	 * Looks up the bot entity for the slot and lets BotSystem check its resource levels; onTouch
	 * calls this.
	 */
	private void chooseBotSlot(int slotIndex) {
		BotSystem botSystem = EventBus.game().world.getSystem(BotSystem.class);
		com.badlogic.ashley.core.Entity botEntity = botSystem.findBotEntity(slotIndex);

		botSystem.checkResourceLevels(botEntity);
	}

	/**
	 * Returns false when the selected bot has no current action; otherwise it looks the action up
	 * and compares its type.
	 */
	public boolean isSelectedActionActive() {
		String actionId = EventBus.game().playerData.getBot(selectedSlot2).currentAction;
		if (actionId != null) {
			return EventBus.game().data.actionMap.get(actionId).getType() == BotActionData.ActionType.active;
		}
		return false;
	}

	public boolean hasExtraSlots() {
		// True from level 4 upward, the levels that show the second floor.
		return buildingVO.currentLevel > 3;
	}

	@Override
	public BuildingDialog getBuildingView() {
		return buildingView;
	}

	@Override
	public float getTotalTime() {
		if (hasExtraSlots()) {
			slotHeight = 330;
		} else {
			slotHeight = 232;
		}
		return slotHeight;
	}

	@Override
	public ActionCostInfo createDialog() {
		PriceVO priceVO = new PriceVO();
		if (getVO().currentLevel == 0) {
			priceVO.crystals = RemoteConfigConst.getConstIntValue("bot_building_upgrade_price_1") + "";
		} else if (getVO().currentLevel == 1) {
			priceVO.crystals = RemoteConfigConst.getConstIntValue("bot_building_upgrade_price_2") + "";
		} else if (getVO().currentLevel == 2) {
			priceVO.crystals = RemoteConfigConst.getConstIntValue("bot_building_upgrade_price_3") + "";
		} else {
			priceVO.crystals = RemoteConfigConst.getConstIntValue("bot_building_upgrade_price_3") + "";
		}

		ActionCostInfo upgradeDialog = this.upgradeDialog;
		upgradeDialog.price = priceVO;

		return upgradeDialog;
	}

	@Override
	public void onInitialized() {
		buildingView = new BotBuildingDialog(this);
	}

	@Override
	public boolean tryUpgrade() {
		// Continues only if the base upgrade check passes. It then fills upgradeDialog with the
		// next level's price and duration and adds a row that compares the current and next bot
		// counts.
		boolean isUpgradable = super.tryUpgrade();

		if (!isUpgradable)
			return false;

		this.upgradeDialog.price = getBlueprint().upgrades.get(this.getVO().currentLevel + 1).priceVO;
		this.upgradeDialog.amount = getBlueprint().upgrades.get(this.getVO().currentLevel + 1).upgradeDuration;

		ResourceEntry entry = new ResourceEntry();
		entry.name = EventBus.translate("$CD_LBL_BOTS");
		entry.title = getBlueprint().upgrades.get(this.getVO().currentLevel).config.getInt("bots") + "";
		entry.value = getBlueprint().upgrades.get(this.getVO().currentLevel + 1).config.getInt("bots") + "";

		this.upgradeDialog.entries.add(entry);

		return true;
	}

	@Override
	protected void setBlueprint(BuildingBluePrintVO blueprint) {
		super.setBlueprint(blueprint);
		// Marks the first "bots" slots as charging; for example, bots = 3 sets "0", "1" and "2" to
		// true. Slots above that keep their earlier value.
		for (int i = 0; i < getBlueprint().upgrades.get(this.getVO().currentLevel).config.getInt("bots"); i++) {
			botStates.put(i + "", true);
		}
	}

	@Override
	public void onLoad(Prefs prefs) {
		// Stores the floor and the current bot count in prefs, and caches the count in
		// maxBotCount.
		prefs.setValue("bot_building_floor", getFloor());
		maxBotCount = getBlueprint().upgrades.get(this.getVO().currentLevel).config.getInt("bots");
		prefs.setValue("max_bot_count", maxBotCount);
	}

	@Override
	public void setFloor(int index) {
		super.setFloor(index);
		// Keeps the stored floor in step after the building is moved.
		Prefs.getInstance().setValue("bot_building_floor", getFloor());
	}

	/**
	 * Puts slot n's pc and monitor into their charging animations when a view exists. The state is
	 * recorded either way, so acquireView can restore it later.
	 */
	public void obtainRenderData(int n) {
		if (view != null) {
			view.animStates.get(view.findItem("pc_" + n)).setAnimation(0, "charjing", true);
			view.animStates.get(view.findItem("monitorAnim" + n)).setAnimation(0, "charging", true);
		}
		botStates.put(n + "", true);
	}

	/**
	 * Counterpart of obtainRenderData: puts both animations back to idle and records the slot as
	 * not charging.
	 */
	public void stopCharging(int n) {
		if (view != null) {
			view.animStates.get(view.findItem("pc_" + n)).setAnimation(0, "idle", true);
			view.animStates.get(view.findItem("monitorAnim" + n)).setAnimation(0, "idle", true);
		}
		botStates.put(n + "", false);
	}

	@Override
	public void acquireView() {
		super.acquireView();
		// HashMap order is not fixed, but each slot is set on its own, so the order does not
		// change the result.
		for (String key : botStates.keySet()) {
			if (botStates.get(key)) {
				obtainRenderData(Integer.parseInt(key));
			} else {
				stopCharging(Integer.parseInt(key));
			}
		}
		// The floor2 grid is visible only at levels above 3.
		if (hasExtraSlots()) {
			view.grids.get("floor2").visible = true;
		} else {
			view.grids.get("floor2").visible = false;
		}
		// Shows one set of slot, pc and monitor items for each bot at the current level.
		showSlots(getBotCount(), "slot", "pc_", "monitorAnim");
	}

	/** The bots the building has at its level: only their slots show and take taps. */
	private int getBotCount() {
		return getBlueprint().upgrades.get(this.getVO().currentLevel).config.getInt("bots");
	}

	@Override
	public void reselectSlot() {
		super.reselectSlot();
	}

	@Override
	public void clearHighlight() {
		super.clearHighlight();
	}

	@Override
	public void onTick() {

	}

	@Override
	protected void ensureUid(BuildingVO vo) {
		super.ensureUid(vo);
		tryUpgrade();
		slotCount = getBlueprint().upgrades.get(this.getVO().currentLevel).config.getInt("bots");
		keyPrefix = "slot";
	}

	@Override
	public void releaseView() {

	}

	@Override
	public Array<String> getSlotKeys() {
		Array<String> list = new Array<>();
		list.add("Upgrade");
		list.add("Move");
		list.add("Learn");
		list.add("Actions");
		return list;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void levelUp() {
		super.levelUp();
		tryUpgrade();
		showSlots(getBotCount(), "slot", "pc_", "monitorAnim");
		// Level 4 is the first level with extra slots, so the view is released and acquired again
		// to show floor2, and the overlay is refreshed.
		if (buildingVO.currentLevel == 4 && this.view != null) {
			releaseView();
			acquireView();
			EventBus.game().getScene().getOverlay().refresh();
		}
	}

	/** Same as cancelBotAction, under the name the bot dialog's CANCEL and the resource picker's close use. */
	public void updateTerraformTiles() {
		cancelBotAction();
	}

	public void cancelBotAction() {
		// Cancels whatever action the bot in selectedSlot2 is running.
		BotSystem botSystem = EventBus.game().world.getSystem(BotSystem.class);
		botSystem.cancelAction(botSystem.findBotEntity(selectedSlot2));
	}

	public int findBuildingIndex() {
		return this.maxBotCount;
	}

	public float getRenderIndex() {
		// Returns how long the selected bot's action takes, as reported by BotSystem.
		BotSystem botSystem = EventBus.game().world.getSystem(BotSystem.class);
		return botSystem.getActionDuration(selectedSlot2);
	}

	public float updateRealResources() {
		// Returns how much the player holds of the resource named by the selected bot's action
		// key, or 0 when there is no key or the player holds none of it.
		BotSystem botSystem = EventBus.game().world.getSystem(BotSystem.class);
		String resourceName = botSystem.getActionKey(selectedSlot2);
		if (resourceName != null && game.playerData.getResources().contains(resourceName)) {
			return game.playerData.getResources().get(resourceName);
		}
		return 0;
	}

	public BuilderBotComponent getBotReward() {
		BotSystem system = EventBus.game().world.getSystem(BotSystem.class);
		return system.findBotComponent(selectedSlot2);
	}

	public int getSelectedSlot() {
		return this.selectedSlot2;
	}

	@Override
	public void setup(BuildingBluePrintVO blueprintVO, BuildingVO buildingVO, Prefs prefs) {
		super.setup(blueprintVO, buildingVO, prefs);
	}

	@Override
	public void onTouch(float x, float y) {
		super.onTouch(x, y);
		// four slots per floor; slots 4-7 sit on the upper floor
		int slot = (int) ((x - 21) / 81);
		if (slot < 0) slot = 0;
		if (slot > Math.min(3, getBotCount() - 1)) slot = Math.min(3, getBotCount() - 1);
		// With one floor, only y between 20 and 232 counts. With two floors, y below 165 (half of
		// 330) keeps the column, and y at or above 165 adds 4; for example, x = 120 and y = 200
		// give slot 5. The added 4 is not clamped against the bot count again.
		if (!hasExtraSlots()) {
			if (y > 20 && y < getTotalTime()) {
				chooseBotSlot(slot);
			}
		} else {
			if (y > 20 && y < (getTotalTime() / 2f)) {
				chooseBotSlot(slot);
			} else if (y >= (getTotalTime() / 2f)) {
				slot = slot + 4;
				chooseBotSlot(slot);
			}
		}
	}

	@Override
	public String pick(float x, float y) {
		int slot = (int) ((x - 21) / 81);

		if (slot < 0) slot = 0;
		if (slot > Math.min(3, getBotCount() - 1)) slot = Math.min(3, getBotCount() - 1);
		if (!hasExtraSlots()) {
			if (y > 20 && y < getTotalTime()) {
				selectSlot2(slot);
				return "slot_" + slot;
			}
		} else {
			if (y > 20 && y < (getTotalTime() / 2f)) {
				selectSlot2(slot);
				return "slot_" + slot;
			} else if (y >= (getTotalTime() / 2f)) {
				selectSlot2(slot + 4);
				return "slot_" + (slot + 4);
			}
		}

		return "slot_" + slot;
	}

	@Override
	public String[] getEvents() {
		// Adds two event names to the ones the base class listens for.
		return ArrayUtils.concat(new String[]{"SCHEDULER_REPORT_REQUEST", "TIMER_BROADCAST_ENDED_DONE"}, super.getEvents());
	}

	@Override
	public void onEvent(String eventName, Object msgData) {
		super.onEvent(eventName, msgData);
		// Only the timer-ended event triggers the claim-timer cleanup; the other event is left to
		// the base class.
		if (eventName.equals("TIMER_BROADCAST_ENDED_DONE")) {
			updateClaimTimer();
			updateClaimWaterTimer();
		}
	}

	public void sendBotAction(String actionId, BuilderActionsDialog.ActionCallback callback) {
		// Starts the given action on the bot in selectedSlot2 and passes the callback on to
		// BotSystem.
		BotSystem system = EventBus.game().world.getSystem(BotSystem.class);
		system.startAction(system.findBotEntity(selectedSlot2), actionId, false, callback, true);
	}

	/**
	 * Builds a price with a single entry from the action's material and count. If the player can
	 * afford it, the ability is learned, the price is spent, the session is saved and flushed, and
	 * the learn is tracked; otherwise a quick offer for that price is shown.
	 */
	public void learnAbility(BotActionData data) {
		HashMap<String, String> priceTable = new HashMap<>();
		priceTable.put(data.getPrice().material, data.getPrice().count.getValue() + "");
		PriceVO price = new PriceVO(priceTable);
		if (game.playerData.canAfford(price)) {
			game.playerData.getBot(selectedSlot2).learn(data.getId());

			game.playerData.spend(price);
			game.session.save();
			game.saveManager.flush();
			AnalyticsTracker.getInstance().sendEvent("BOT_ABILITY_LEARNED", "BOT_ABILITY", data.getId(), "SEGMENT_NUM", game.playerData.getMineData().currentSegment + "");
		} else {
			game.quickOffers.show(price, "QUICK_OFFER_SOURCE_BUILDING_UPGRADE");
		}
	}
}
