/*
 * Orders blueprint entries by an effective unlock segment. When a blueprint has
 * addBuildingUnlockSegments and the profile's blueprint level is above zero, the segment is the
 * entry at index level minus one, clamped to the last entry; otherwise it is the plain
 * unlockSegment. The level is read from the game profile on each comparison, so a sort reflects
 * the profile state at the time it runs.
 */
package d.d.a.i.blueprint;

import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;

import app.core.EventBus;

import java.util.Comparator;
import java.util.Map;

class BlueprintUnlockComparator implements Comparator<Map.Entry<String, BuildingBluePrintVO>> {
	BlueprintUnlockComparator(BlueprintCatalog blueprintCatalog) {
	}

	@Override
	public int compare(Map.Entry<String, BuildingBluePrintVO> s1, Map.Entry<String, BuildingBluePrintVO> s2) {


		final int s1Value;
		final int s2Value;

		if(s1.getValue().addBuildingUnlockSegments != null && EventBus.getGame().profile.getBlueprintLevel(s1.getValue().id) > 0){
			// For segments [3, 5, 8], level 2 gives index 1 and the value 5; level 5 exceeds the
			// length and gives the last value, 8.
			if(EventBus.getGame().profile.getBlueprintLevel(s1.getValue().id) > s1.getValue().addBuildingUnlockSegments.length){
				s1Value = s1.getValue().addBuildingUnlockSegments[s1.getValue().addBuildingUnlockSegments.length -1];
			}else{
				s1Value = s1.getValue().addBuildingUnlockSegments[EventBus.getGame().profile.getBlueprintLevel(s1.getValue().id) - 1];
			}
		}else{
			s1Value = s1.getValue().unlockSegment;
		}

		if(s2.getValue().addBuildingUnlockSegments != null && EventBus.getGame().profile.getBlueprintLevel(s2.getValue().id) > 0){
			if(EventBus.getGame().profile.getBlueprintLevel(s2.getValue().id) > s2.getValue().addBuildingUnlockSegments.length){
				s2Value = s2.getValue().addBuildingUnlockSegments[s2.getValue().addBuildingUnlockSegments.length -1];
			}else{
				s2Value = s2.getValue().addBuildingUnlockSegments[EventBus.getGame().profile.getBlueprintLevel(s2.getValue().id) - 1];
			}
		}else{
			s2Value = s2.getValue().unlockSegment;
		}

		// Compare values

		if (s1Value > s2Value) {
			return 1;
		} else if (s1Value < s2Value) {
			return -1;
		} else {
			return 0;
		}

	}
}
