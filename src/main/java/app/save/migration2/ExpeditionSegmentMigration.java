/*
 * Version 6 step: it makes each building of blueprint type 1 sit on its own segment inside the
 * mined range. Expedition buildings are set to segment 4 and portal expeditions to 52. Buildings
 * that are out of range, or on a segment already claimed, then move to the lowest free segment, or
 * are removed from the save when no segment is free. Blueprint types come from the running game's
 * data.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.SaveData;

import app.core.EventBus;

public class ExpeditionSegmentMigration implements MigrationStep {
	// first segment index not taken by a segment building
	private int findFreeSegment(SaveData sv) throws Exception {
		int index = 0;
		boolean found = true;
		while (found) {
			found = false;
			for (int i = 0; i < sv.ownedBuildings.size; i++) {
				BuildingVO vo = sv.ownedBuildings.get(i);
				if (EventBus.getGame().dataManager.gameData.buildingBlueprints.get(vo.blueprint).type == 1) {
					if (index == vo.segmentIndex) {
						found = true;
						break;
					}
				}

			}
			// The search stops when index reaches currentSegment. With currentSegment 5 and
			// segments 0 to 4 taken, it throws instead of returning 5.
			if (found && ++index >= sv.mineData.currentSegment) throw new Exception("All segments are used");
		}
		return index;
	}

	@Override
	public void migrate(SaveData sv) {
		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (EventBus.getGame().dataManager.gameData.buildingBlueprints.get(vo.blueprint).type == 1) {
				if (vo.blueprint.equals("expedition_building")) {
					vo.segmentIndex = 4;
				}
				if (vo.blueprint.equals("portal_expedition_building")) {
					vo.segmentIndex = 52;
				}
			}
		}
		Array<Integer> usedSegments = new Array<>();
		Array<BuildingVO> invalids = new Array<>();
		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (EventBus.getGame().dataManager.gameData.buildingBlueprints.get(vo.blueprint).type == 1) {
				// With identity set to false, contains compares by equals, so boxed segment
				// numbers match by value and the first building to claim a segment keeps it.
				if (!usedSegments.contains((Integer)vo.segmentIndex,false)) {
					// In range means from 0 to currentSegment minus 1, so a portal expedition on
					// 52 stays only when currentSegment is above 52.
					if (vo.segmentIndex>=0 && vo.segmentIndex<=sv.mineData.currentSegment-1) {
						if (vo.blueprint.equals("expedition_building") && vo.segmentIndex != 4) {
							vo.segmentIndex = 4;
						} else usedSegments.add(vo.segmentIndex);
					} else {
						invalids.add(vo);
					}
				} else {
					invalids.add(vo);
				}
			}
		}

		// Invalid buildings are placed one at a time, and each search sees segments already given
		// to earlier ones, so two relocated buildings never share a segment.
		for (int i = invalids.size - 1; i >= 0; i--) {
			BuildingVO vo = invalids.get(i);
			try {
				vo.segmentIndex = findFreeSegment(sv);
			} catch (Exception ex) {
				// When no segment is free, the building is dropped from the save.
				sv.ownedBuildings.removeValue(vo, true);
			}
			invalids.removeIndex(i);
		}
	}

	@Override
	public String transform(String json) {
		return null;
	}
}
