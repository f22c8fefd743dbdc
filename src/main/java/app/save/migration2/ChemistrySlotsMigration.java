/*
 * Version 3 step: it turns each chemistry building's raw JSON progress into a BuildingProgress
 * with four slots. Every entry under "slots" becomes a recipe progress with its quantity and
 * recipe name. Clearing progressDataDOM afterwards makes the building use the typed object, and
 * later checks for raw data skip it.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;

import app.save.counter.IntCounter;

public class ChemistrySlotsMigration implements MigrationStep {
	@Override
	public void migrate(SaveData sv) {
		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (vo.blueprint.equals("chemistry_building")) {
				if (vo.progressDataDOM != null) {
					RecipeBuildingScript.BuildingProgress data = new RecipeBuildingScript.BuildingProgress();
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
					// Two empty slots are added no matter how many entries were read, so only two
					// saved entries give the four that slotCount states.
					data.slots.add(new RecipeProgressVO());
					data.slots.add(new RecipeProgressVO());
					vo.progressDataDOM = null;
					vo.progressData = data;
				}
			}
		}
	}

	@Override
	public String transform(String json) {
		return null;
	}
}
