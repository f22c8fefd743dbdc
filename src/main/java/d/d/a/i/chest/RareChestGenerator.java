/*
 * Builds a rare chest reward by choosing five distinct random world materials, or seven when
 * priceKey names either legendary price, and spreading rareQuantity units among them uniformly at
 * random.
 */
package d.d.a.i.chest;

import com.badlogic.gdx.math.MathUtils;

import app.core.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RareChestGenerator implements ChestGenerator {
	@Override
	public HashMap<String, Integer> generate(HashMap<String, String> chestVO) {

		final int rareQuantity = Integer.parseInt(chestVO.get("rareQuantity"));
		int theQuantity = 5;
		if (chestVO.get("priceKey") != null) {
			if (chestVO.get("priceKey").equals("shop_legendary_chest_price") || chestVO.get("priceKey").equals("shop_legendary_plus_chest_price")) {
				theQuantity = 7;
			}
		}
		HashSet<String> allMaterials = new HashSet<String>();

		// Loops until enough distinct names have appeared, so randomMaterial must be able to
		// return at least seven.
		while (allMaterials.size() != theQuantity) {
			String materialName = EventBus.getGame().world.randomMaterial();
			allMaterials.add(materialName);
		}

		HashMap<String, Integer> reward = new HashMap<String, Integer>();

		ArrayList<String> items = new ArrayList<String>(allMaterials);

		// A rareQuantity of zero returns an empty map; materials that are never drawn are absent
		// from the map rather than zero.
		for (int i = 0; i < rareQuantity; i++) {
			String selectedMat = items.get(MathUtils.random(items.size() - 1));
			if (reward.containsKey(selectedMat)) {
				int val = reward.get(selectedMat);
				val = val + 1;
				reward.put(selectedMat, val);
			} else {
				reward.put(selectedMat, 1);
			}

		}

		return reward;
	}
}
