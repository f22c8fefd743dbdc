/*
 * Tracks terraforming resource amounts by name. Each add is clamped to 0 up to that resource's
 * cap, and a resource never added reads as 0. Oxygen and nitrogen share one cap: after adding to
 * one, the other is trimmed so their sum stays within OXYGEN_NITROGEN_RANGE.
 */
package com.gartevik.demolisher.data.vo;

import java.util.HashMap;

public class TerraformingData {
	public static int OXYGEN_NITROGEN_RANGE = 625000;
	public static int OCEAN_RANGE = 500000;
	public static int FLORA_RANGE = 1100000;
	public static int FAUNA_RANGE = 2100000;

	public static int OZON_RANGE = 50000;
	private HashMap<String, Integer> resources;

	public static String NITROGEN = "nitrogen";
	public static String FAUNA = "fauna";
	public static String FLORA = "flora";
	public static String OXYGEN = "oxygen";
	public static String OCEAN = "ocean";
	public static String OZON = "ozon";


	public TerraformingData() {
		resources = new HashMap<String, Integer>();
	}

	/**
	 * Adds val, which may be negative, to the stored amount and clamps the result to 0..max. For
	 * example, stored fauna of 2000000 plus 200000 is capped to 2100000. The addition is plain int
	 * arithmetic, so a sum that wraps negative clamps to 0.
	 */
	private void addResource(String name, int val, int max) {
		if (resources.containsKey(name)) {
			val += resources.get(name);
		}
		
		if(val < 0)
			val = 0;
		else if(val > max)
			val = max;
				
		resources.put(name, val);
	}

	/**
	 * Stores the value with no clamping. It is used by the oxygen/nitrogen trims and by cutOxygen.
	 */
	private void setResource(String name, int val) {
		resources.put(name, val);
	}

	public void addFauna(int val) {
		addResource(FAUNA, val, FAUNA_RANGE);
	}

	public void addFlora(int val) {
		addResource(FLORA, val, FLORA_RANGE);
	}

	/**
	 * Example: with oxygen at 400000, adding 300000 nitrogen gives a sum of 700000, which is over
	 * 625000, so oxygen is cut to 325000. Nothing is trimmed while oxygen is 0.
	 */
	public void addNitrogen(int val) {
		addResource(NITROGEN, val, OXYGEN_NITROGEN_RANGE);
		
		if (getResourceAmount(OXYGEN) > 0 && getResourceAmount(NITROGEN) + getResourceAmount(OXYGEN) > OXYGEN_NITROGEN_RANGE) {
			setResource(OXYGEN, OXYGEN_NITROGEN_RANGE - getResourceAmount(NITROGEN));
		}
	}

	/**
	 * Mirror of addNitrogen: nitrogen, when present, is trimmed to the room left after oxygen.
	 */
	public void addOxygen(int val) {
		addResource(OXYGEN, val, OXYGEN_NITROGEN_RANGE);
		
		if (getResourceAmount(NITROGEN) > 0 && getResourceAmount(OXYGEN) + getResourceAmount(NITROGEN) > OXYGEN_NITROGEN_RANGE) {
			setResource(NITROGEN, OXYGEN_NITROGEN_RANGE - getResourceAmount(OXYGEN));
		}
	}

	public void addOzon(int val) {
		addResource(OZON, val, OZON_RANGE);
	}

	public void addSeaWater(int val) {
		addResource(OCEAN, val, OCEAN_RANGE);
	}

	public int getResourceAmount(String name) {
		if (!resources.containsKey(name)) {
			return 0;
		} else {
			return resources.get(name);
		}
	}

	/**
	 * Subtracts val and floors the result at 0, so oxygen 100 cut by 150 becomes 0. A negative val
	 * raises oxygen with no cap: 100 cut by -50 gives 150.
	 */
	public void cutOxygen(int val) {
		if(getResourceAmount(OXYGEN) > val){
			val = getResourceAmount(OXYGEN) - val;
		}else {
			val = 0;
		}
		setResource(OXYGEN, val);

	}
}
