/*
 * Orders building-to-count entries by the building's segmentIndex, lowest first; the counts play
 * no part in the order.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.BuildingVO;

import java.util.Comparator;
import java.util.Map;

class BuildingSegmentComparator implements Comparator<Map.Entry<BuildingVO, Integer>> {
   final BoostStationDialog owner;

   BuildingSegmentComparator(BoostStationDialog owner) {

      this.owner = owner;
   }

   @Override
   public int compare(Map.Entry<BuildingVO, Integer> o1, Map.Entry<BuildingVO, Integer> o2) {
      // Segments 2 and 5 give -3, so the entry for segment 2 sorts first.
      return o1.getKey().segmentIndex - o2.getKey().segmentIndex;
   }
}
