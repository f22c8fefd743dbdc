/*
 * Maps reactor levels 0 to 3 to costs of 800, 1200, 2000 and 3000; any other level has no entry.
 */
package com.gartevik.demolisher.logic.building.scripts;

import java.util.HashMap;

class ReactorLevelCosts extends HashMap<Integer, Integer> {

	final NuclearReactorBuildingScript script;

	ReactorLevelCosts (NuclearReactorBuildingScript script) {
		this.script = script;
		this.put(0, 800);
		this.put(1, 1200);
		this.put(2, 2000);
		this.put(3, 3000);
	}
}
