/*
 * Builds a basic chest reward by spreading a level-scaled material quantity over up to four
 * distinct materials from the unlocked zones. It then adds one random world material, either on a
 * roll against rareProb or once a bad-luck counter kept in the profile reaches its threshold. The
 * HUD is refreshed before the reward is returned.
 */
package d.d.a.i.chest;

import com.badlogic.gdx.math.MathUtils;

import app.core.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class BasicChestGenerator  implements ChestGenerator {
	@Override
	public HashMap<String, Integer> generate(HashMap<String, String> params) {
		int quantity = Integer.parseInt(params.get("matQuantity"));
		if(EventBus.getGame().profile.getLevel() > 10){
			// Above level 10 the quantity is multiplied by level/20 + 2; at level 45 a matQuantity
			// of 10 becomes 10 × 4 = 40.
			quantity = quantity * ((EventBus.getGame().profile.getLevel() / 20) + 2);
		}

		int rareProb = Integer.parseInt(params.get("rareProb"));

		HashMap<String, Integer> reward = new HashMap<String, Integer>();

		HashSet<String> matSet = new HashSet<String>();
		// Zones 0 through getCount inclusive supply the candidate materials.
		int levelIndex =  EventBus.getGame().getZones().getCount()+1;

		for (int i = 0; i < levelIndex; i++) {
			for(String mat: EventBus.getGame().world.mapData.zones.get(i).materialProbabilities.keySet()){
				matSet.add(mat);
			}
		}
		if(levelIndex > 1){
			matSet.add("water-barell");
		}

		HashSet<String> choices = new HashSet<String>();

		ArrayList<String> tempMat = new ArrayList<String>(matSet);
		// Stops at four distinct picks, or earlier once every available material has been chosen.
		while(choices.size() != 4 && choices.size() != matSet.size()){
			choices.add(tempMat.get(MathUtils.random(matSet.size() - 1)));
		}

		for (int i = 0; i < quantity; i++) {
			String selectedMat = (String) choices.toArray()[MathUtils.random(choices.size() - 1)];
			if(reward.containsKey(selectedMat)){
				reward.put(selectedMat, reward.get(selectedMat)+1);
			}else{
				reward.put(selectedMat, 1);
			}
		}
		if(MathUtils.random(100) < rareProb){
			reward.put(EventBus.getGame().world.randomMaterial(),1);
			EventBus.getGame().profile.resetBasicChanceBadChance();
		}else{
			// With rareProb 20 the threshold is 5: five ungranted misses raise the counter to 5,
			// and the sixth miss grants the material.
			if(EventBus.getGame().profile.getBasicChanceBadChance() >= (100/rareProb)){
				reward.put(EventBus.getGame().world.randomMaterial(),1);
				EventBus.getGame().profile.resetBasicChanceBadChance();
			}
			else{
				EventBus.getGame().profile.incrementBasicChanceBadChance();
			}
		}
		EventBus.getGame().hud.refresh();
		EventBus.getGame().hud.update();
		return reward;
	}
}
