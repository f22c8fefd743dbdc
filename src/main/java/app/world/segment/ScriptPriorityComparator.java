/*
 * Comparator ranking topground scripts by floor alone, lowest first, with the same result as
 * ScriptOrderComparator; scripts on equal floors tie. Comparing instead of subtracting avoids int
 * overflow.
 */
package app.world.segment;

import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;

import java.util.Comparator;

class ScriptPriorityComparator implements Comparator<TopgroundBuildingScript> {
	final BuildingManager owner;

	ScriptPriorityComparator(BuildingManager owner) {
		this.owner = owner;
	}

	@Override public int compare(TopgroundBuildingScript o1, TopgroundBuildingScript o2) {
		// Ascending by floor. Equal floors give 0.
		return o1.getFloor() > o2.getFloor() ? 1 : (o1.getFloor() < o2.getFloor() ? -1 : 0);
	}
}
