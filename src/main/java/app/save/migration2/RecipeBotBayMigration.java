/*
 * Version 0 step: it runs four helpers on the save stored by migrate. They turn the single-recipe
 * progress of crafting and smelting buildings into slotted progress, add a "_0" slot suffix to
 * recipe timer keys, keep one bot bay while refunding cash and crystals for the rest, and set five
 * seeds.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;

import app.game.MessageQueue;
import app.timer.Scheduler;
import app.save.counter.IntCounter;

import java.util.HashMap;

public class RecipeBotBayMigration implements MigrationStep {

	/**
	 * migrate sets this before any helper runs, and every helper reads it.
	 */
	private SaveData saveData;

	private void convertProgressData() {
		for (int i = 0; i < saveData.ownedBuildings.size; i++) {
			BuildingVO vo = saveData.ownedBuildings.get(i);
			if (vo.blueprint.equals("crafting_building") || vo.blueprint.equals("smelting_building")) {
				if (vo.progressDataDOM != null) {
					int quantity = vo.progressDataDOM.getInt("quantity");
					String recipeName = vo.progressDataDOM.getString("recipeName");
					vo.progressDataDOM.getBoolean("smeltingPostponed");
					RecipeBuildingScript.BuildingProgress data = new RecipeBuildingScript.BuildingProgress();
					RecipeProgressVO progr = new RecipeProgressVO();
					IntCounter cnt = new IntCounter();
					cnt.add(quantity);
					progr.quantity = cnt;
					progr.recipeName = recipeName;
					data.slots.add(progr);
					// Crafting gets 3 slots and smelting gets 2. The old recipe fills slot 0 and
					// slotCount minus 1 empty slots follow, so crafting ends with 1 filled slot
					// and 2 empty ones.
					if (vo.blueprint.equals("crafting_building")) data.slotCount = 3;
					if (vo.blueprint.equals("smelting_building")) data.slotCount = 2;
					for (int j = 0; j < data.slotCount - 1; j++) {
						data.slots.add(new RecipeProgressVO());
					}
					vo.progressDataDOM = null;
					vo.progressData = data;
				}
			}
		}
	}

	// timers whose key ends with "recipie" get the suffix "_0"
	private void renameRecipes() {
		HashMap<String, Scheduler.Timer> obj = saveData.universalScheduler.getTimers();
		Array<String> keysToDelete = new Array<>();
		HashMap<String, Scheduler.Timer> rewritten = new HashMap<>();
		for (String key : obj.keySet()) {
			// The last seven characters are taken, so every timer key must be at least seven
			// characters long or substring throws.
			String sequence = key.substring(key.length() - 7, key.length());
			if (sequence.equals("recipie")) {
				// Keys are removed and re-added after the loop, because changing the map while
				// iterating its key set would throw ConcurrentModificationException.
				keysToDelete.add(key);
				rewritten.put(key + "_0", obj.get(key));
				// The timer's own key is changed too so it matches its new map entry. For example,
				// "x_recipie" becomes "x_recipie_0".
				obj.get(key).key = key + "_0";
			}
		}
		for (String key : keysToDelete) {
			obj.remove(key);
		}
		obj.putAll(rewritten);
	}

	// keeps the highest level bot bay, removes the others and refunds them
	private void refundSecondBotBay() {
		// Entry j is added for each level below the bay's level, so a level 2 bay refunds 20 + 100
		// = 120 crystals. The table covers levels up to 3.
		int crystalRefundTable[] = new int[]{2 * 10, 2 * 50, 2 * 150};
		BuildingVO mainBotHub = null;
		Array<BuildingVO> otherHubs = new Array<>();
		int maxLevel = 0;
		int crystalRefund = 0;
		int cashRefund = 0;
		for (int i = 0; i < saveData.ownedBuildings.size; i++) {
			BuildingVO vo = saveData.ownedBuildings.get(i);
			if (vo.blueprint.equals("bot_building")) {
				// Because the comparison is strict, the first bay found keeps its place among bays
				// sharing the highest level.
				if (mainBotHub == null || maxLevel < vo.currentLevel) {
					mainBotHub = vo;
					maxLevel = vo.currentLevel;
				}
				otherHubs.add(vo);
			}
		}
		// Removing the kept bay by identity leaves only the bays to refund. With no bay at all,
		// mainBotHub is null and the list is empty.
		otherHubs.removeValue(mainBotHub, true);

		for (int i = 0; i < otherHubs.size; i++) {
			// Each removed bay refunds 2000 cash, so two extra bays give 4000.
			cashRefund += 2000;
			if (otherHubs.get(i).currentLevel > 0) {
				for (int j = 0; j < otherHubs.get(i).currentLevel; j++) {
					crystalRefund += crystalRefundTable[j];
				}
			}
			// Only otherHubs is looped over, so removing from ownedBuildings here does not shift
			// this index.
			saveData.ownedBuildings.removeValue(otherHubs.get(i), true);
		}

		saveData.crystals.add(crystalRefund);
		saveData.cash.add(cashRefund);

		// Cash is above 0 only when at least one bay was removed, so players without an extra bay
		// get no message.
		if (cashRefund > 0) {
			MessageQueue.pushMessage("We've removed 2nd bot bay, and have refunded you successfully " + cashRefund + " coins, and " + crystalRefund + " crystals.");
		}

	}

	@Override
	public void migrate(SaveData data) {
		this.saveData = data;
		convertProgressData();
		renameRecipes();
		refundSecondBotBay();
		addSeedMaterial();
	}

	private void addSeedMaterial() {
		IntCounter seeds = new IntCounter();
		seeds.add(5);
		saveData.materials.put("seed",seeds);
	}

	@Override
	public String transform(String json) {
		// The text is returned unchanged, because this step only changes loaded data.
		return json;
	}
}
