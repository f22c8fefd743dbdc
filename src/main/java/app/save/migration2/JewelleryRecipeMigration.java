/*
 * Version 4 step: it turns the raw JSON progress of crafting and jewellery buildings into a
 * BuildingProgress sized to the number of upgrades in the blueprint. Saved slots keep their
 * quantity and recipe name, and empty ones are added after them. Because progressDataDOM is then
 * cleared, the version 5 step finds nothing left to convert for these buildings.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;

import app.core.EventBus;
import app.save.counter.IntCounter;

public class JewelleryRecipeMigration implements MigrationStep {
	@Override
	public void migrate(SaveData sv) {
		for (int i = 0; i < sv.ownedBuildings.size; i++) {
			BuildingVO vo = sv.ownedBuildings.get(i);
			if (vo.blueprint.equals("crafting_building") || vo.blueprint.equals("jewellery_building")) {
				if (vo.progressDataDOM != null) {
					RecipeBuildingScript.BuildingProgress data = new RecipeBuildingScript.BuildingProgress();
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
					// This needs the game's blueprint data to be loaded while migrating.
					data.slotCount = EventBus.getGame().dataManager.gameData.buildingBlueprints.get(vo.blueprint).upgrades.size;
					// With 4 upgrades and 1 saved slot, three empty slots are added. A negative
					// distance adds none.
					int distance = data.slotCount-data.slots.size;
					for (int j = 0; j < distance; j++) {
						data.slots.add(new RecipeProgressVO());
					}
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
