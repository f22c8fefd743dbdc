/*
 * Version 2 step: it turns smelting buildings' raw JSON slot progress into a four-slot
 * BuildingProgress, then repairs segment placement for buildings of blueprint type 1. Expedition
 * buildings go to segment 4 and portal expeditions to 52. Any building that is out of range or
 * shares a segment moves to the lowest free one, or is removed when none is free. Blueprint types
 * come from the running game's data, so it must be loaded before migrate runs.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;

import app.core.EventBus;
import app.save.counter.IntCounter;

public class SmeltingAndSegmentMigration implements MigrationStep {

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
			// With currentSegment 3 and segments 0, 1 and 2 held, the search throws when index
			// reaches 3, and the caller then removes the building.
			if (found && ++index >= sv.mineData.currentSegment) throw new Exception("All segments are used");
		}
		return index;
	}

	@Override
	public void migrate(SaveData sv) {

		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (vo.blueprint.equals("smelting_building")) {
				if (vo.progressDataDOM != null) {
					RecipeBuildingScript.BuildingProgress data = new RecipeBuildingScript.BuildingProgress();
					// Two empty slots are added after the saved ones no matter how many were read,
					// so two saved entries give the four that slotCount states.
					data.slotCount = 4;
					JsonValue next = vo.progressDataDOM.get("slots").child;
					while (next != null) {
						RecipeProgressVO progr = new RecipeProgressVO();
						IntCounter cnt = new IntCounter();
						cnt.add(next.getInt("quantity"));
						progr.quantity = cnt;
						progr.recipeName = next.getString("recipeName");
						data.slots.add(progr);
						next = next.next;
					}
					data.slots.add(new RecipeProgressVO());
					data.slots.add(new RecipeProgressVO());
					// Clearing the raw JSON stops later steps that check progressDataDOM from
					// converting this building again.
					vo.progressDataDOM = null;
					vo.progressData = data;
				}
			}
		}

		//assign segments to expedition buildings
		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (EventBus.getGame().dataManager.gameData.buildingBlueprints.get(vo.blueprint).type == 1) {
				if (vo.blueprint.equals("expedition_building")) {
					vo.segmentIndex = 4;
				}
				if (vo.blueprint.equals("portal_expedition_building")) {
					// Segment 52 is kept only when currentSegment is above 52; otherwise the check
					// below counts it as out of range and moves the building.
					vo.segmentIndex = 52;
				}
			}
		}
		Array<Integer> usedSegments = new Array<>();
		Array<BuildingVO> invalids = new Array<>();
		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (EventBus.getGame().dataManager.gameData.buildingBlueprints.get(vo.blueprint).type == 1) {
				// contains compares by equals, so a second building on an already claimed segment
				// is invalid even when it is in range. Which building keeps the segment follows
				// the order of ownedBuildings.
				if (!usedSegments.contains((Integer)vo.segmentIndex,false)) {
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

		// Each relocation search sees the segments already given out, so moved buildings never
		// collide with each other or with valid ones.
		for (int i = invalids.size - 1; i >= 0; i--) {
			BuildingVO vo = invalids.get(i);
			try {
				vo.segmentIndex = findFreeSegment(sv);
			} catch (Exception ex) {
				// When no free segment is left, the building is removed from the save.
				sv.ownedBuildings.removeValue(vo, true);
			}
			invalids.removeIndex(i);
		}
	}

	@Override
	public String transform(String json) {
		return json;
	}
}
