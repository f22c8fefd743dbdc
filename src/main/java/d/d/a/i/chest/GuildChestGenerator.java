/*
 * Generates guild chest rewards by one of two schemes, chosen from event_id. Both draw units among
 * four distinct random world materials and may add honor-badge according to guild level. Both
 * finish by adding a level-scaled quantity of one material from the unlocked zones. They differ in
 * how many units are drawn and how badges are counted.
 */
package d.d.a.i.chest;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;
import app.guild.ui.GuildChestInfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GuildChestGenerator implements ChestGenerator {
	public static final HashMap<Integer, Integer> quantityByLevel = new GuildQuantityTable();

	private HashMap<String,Integer> generateEventRewards(HashMap<String, String> params) {
		int maxEth = Integer.parseInt(params.get("count"));

		// GuildQuantityTable has keys 0 through 30 only, so the count is capped before the lookup.
		if (maxEth > 30) {
			maxEth = 30;
		}

		HashSet<String> allMaterials = new HashSet<String>();

		int min_rare = RemoteConfigConst.getConstIntValue("guild_chest_rare_min");
		int max_rare = RemoteConfigConst.getConstIntValue("guild_chest_rare_max");

		// Ends only once four distinct names have come up, so randomMaterial must be able to
		// return at least four.
		while (allMaterials.size() != 4) {
			String materialName = EventBus.getGame().world.randomMaterial();
			allMaterials.add(materialName);
		}

		HashMap<String, Integer> rewards = new HashMap<String, Integer>();

		ArrayList<String> items = new ArrayList<String>(allMaterials);

		// For a count of 12 the table gives 17 units.
		int quantity=quantityByLevel.get(maxEth);

		for (int i = 0; i < quantity; i++) {
			String selectedMat = items.get(MathUtils.random(items.size() - 1));
			if (rewards.containsKey(selectedMat)) {
				rewards.put(selectedMat, rewards.get(selectedMat) + 1);
			} else {
				rewards.put(selectedMat, 1);
			}
		}

		if (EventBus.getGame().profile.getGuildLevel() >= 8){
			// Badge bounds scale with the count through GuildChestInfoDialog percentages. min and
			// max are the ceilings of those shares of maxLifeTokens, and max is bumped when the
			// two are equal so the range spans two values. The inclusive draw adds badges only
			// when it is positive.
			int maxLifeTokens=(int)(maxEth/ (GuildChestInfoDialog.honorPercentBase/100f));
			float min= (GuildChestInfoDialog.rareChancePercent/100f);
			min=(int)Math.ceil( min * maxLifeTokens);

			float max= (GuildChestInfoDialog.honorChancePercent/100f);
			max=(int)Math.ceil( max * maxLifeTokens);

			if(max==min){
				max++;
			}
			int mq=MathUtils.random((int)min,(int)max);
			if(mq>0){
				rewards.put("honor-badge", mq);
			}
		}

		// Uses the same level scaling as basic chests: at level 30, a matQuantity of 5 becomes 5 ×
		// 3 = 15.
		int extraQuantity = Integer.parseInt(params.get("matQuantity"));
		if(EventBus.getGame().profile.getLevel() > 10){
			extraQuantity = extraQuantity * ((EventBus.getGame().profile.getLevel() / 20) + 2);
		}

		allMaterials = new HashSet<String>();

		int levelIndex =  EventBus.getGame().getZones().getCount()+1;

		// Collects materials from zones 0 through getCount inclusive; unlike basic chests,
		// water-barell is not added here.
		for (int i = 0; i < levelIndex; i++) {
			for(String mat: EventBus.getGame().world.mapData.zones.get(i).materialProbabilities.keySet()){
				allMaterials.add(mat);
			}
		}

		int selectedIndex = MathUtils.random(allMaterials.size() - 1);

		items = new ArrayList<String>(allMaterials);

		String theSelectedMaterialName=items.get(selectedIndex);
		// Adds to any count already drawn above for the same material.
		rewards.put(theSelectedMaterialName, rewards.containsKey(theSelectedMaterialName) ? rewards.get(theSelectedMaterialName) + extraQuantity : extraQuantity);

		return rewards;
	}

	private HashMap<String,Integer> generateLegacyRewards(HashMap<String, String> params) {
		int min_rare = RemoteConfigConst.getConstIntValue("guild_chest_rare_min");
		int max_rare = RemoteConfigConst.getConstIntValue("guild_chest_rare_max");

		HashSet<String> latterMat = new HashSet<String>();

		while (latterMat.size() != 4) {
			String materialName = EventBus.getGame().world.randomMaterial();
			latterMat.add(materialName);
		}

		HashMap<String, Integer> reward = new HashMap<String, Integer>();

		ArrayList<String> items = new ArrayList<String>(latterMat);

		// The number of units drawn is uniform between the remote-configured min and max, both
		// inclusive.
		int rareCount = MathUtils.random(min_rare, max_rare);

		for (int i = 0; i < rareCount; i++) {
			String selectedMat = items.get(MathUtils.random(items.size() - 1));
			if (reward.containsKey(selectedMat)) {
				int val = reward.get(selectedMat);
				reward.put(selectedMat, val + 1);
			} else {
				reward.put(selectedMat, 1);
			}
		}

		if (EventBus.getGame().profile.getGuildLevel() >= 2) {
			// MathUtils.random(4) yields 0 to 4, so one draw in five adds no badge.
			int mq = MathUtils.random(4);
			if(mq>0) {
				reward.put("honor-badge", mq);
			}
		}

		int quantity = Integer.parseInt(params.get("matQuantity"));
		if(EventBus.getGame().profile.getLevel() > 10){
			quantity = quantity * ((EventBus.getGame().profile.getLevel() / 20) + 2);
		}

		HashSet<String> matSet = new HashSet<String>();
		int levelIndex =  EventBus.getGame().getZones().getCount()+1;

		for (int i = 0; i < levelIndex; i++) {
			for(String mat: EventBus.getGame().world.mapData.zones.get(i).materialProbabilities.keySet()){
				matSet.add(mat);
			}
		}

		int theChosen = MathUtils.random(matSet.size() - 1);

		items = new ArrayList<String>(matSet);

		String theSelectedMaterialName=items.get(theChosen);
		// As in the event scheme, this adds to any earlier count for the same material.
		reward.put(theSelectedMaterialName, reward.containsKey(theSelectedMaterialName) ? reward.get(theSelectedMaterialName) + quantity : quantity);

		return reward;
	}
	@Override
	public HashMap<String, Integer> generate(HashMap<String, String> params) {
		// A missing event_id, or one of 53 or less, selects the legacy scheme; a non-numeric
		// event_id throws NumberFormatException.
		if(params.get("event_id")!=null && Integer.parseInt(params.get("event_id"))>53) {
			return generateEventRewards(params);
		} else {
			return generateLegacyRewards(params);
		}

	}
}
