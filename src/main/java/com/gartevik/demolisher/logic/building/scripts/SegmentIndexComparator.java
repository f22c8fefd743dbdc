/*
 * Orders building scripts by the segmentIndex of their value objects, lowest first.
 */
package com.gartevik.demolisher.logic.building.scripts;

import java.util.Comparator;

final class SegmentIndexComparator implements Comparator<AbstractBuildingScript> {

    @Override
    public int compare(AbstractBuildingScript abstractBuildingScript, AbstractBuildingScript abstractBuildingScript2) {
        // The difference of the two indices is the result. Example: indices 2 and 7 give -5, so
        // index 2 sorts first.
        return abstractBuildingScript.getVO().segmentIndex - abstractBuildingScript2.getVO().segmentIndex;
    }
}
