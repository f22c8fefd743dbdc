package d.d.a.i.chest;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom chest (gifts, quick offers, bundles) lists its contents itself: every param is a
 * material name mapped to its count, so the reward is exactly those counts.
 */
public class CustomChestGenerator implements ChestGenerator {
	@Override
	public HashMap<String, Integer> generate(HashMap<String, String> params) {
		HashMap<String, Integer> reward = new HashMap<String, Integer>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			reward.put(entry.getKey(), Integer.parseInt(entry.getValue()));
		}
		return reward;
	}
}
