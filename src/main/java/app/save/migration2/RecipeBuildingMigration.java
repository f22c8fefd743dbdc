/*
 * Migration step that converts the raw JSON progress tree of each owned recipe building into a
 * typed BuildingProgress holding one RecipeProgressVO per slot. Buildings are picked by the
 * recipeBuilding tag on their blueprint, looked up in the game's loaded blueprint config through
 * EventBus, so that config must be loaded first.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.RecipeProgressVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;

import app.core.EventBus;
import app.save.counter.IntCounter;

public class RecipeBuildingMigration implements MigrationStep {
    @Override
    public void migrate(SaveData save) {
        for(int i = 0; i < save.ownedBuildings.size; ++i)
        {
            BuildingVO buildingVO = save.ownedBuildings.get(i);
            if (!EventBus.getGame().gameData.blueprintConfig.blueprints.get(buildingVO.blueprint).tags.contains("recipeBuilding", false))
            {
                continue;
            }

            // A building with no raw progress tree is skipped, so a building already converted is
            // left unchanged.
            if(buildingVO.progressDataDOM != null)
            {
                RecipeBuildingScript.BuildingProgress progressData = new RecipeBuildingScript.BuildingProgress();

                // Walks the children of the slots array; each child supplies an integer quantity
                // and a recipe name.
                for (JsonValue slot = buildingVO.progressDataDOM.get("slots").child; slot != null; slot = slot.next) {
                    RecipeProgressVO wh = new RecipeProgressVO();
                    IntCounter quantity = new IntCounter();
                    quantity.add(slot.getInt("quantity"));
                    wh.quantity = quantity;
                    wh.recipeName = slot.getString("recipeName");
                    progressData.slots.add(wh);
                }

                // Clearing the raw tree once the typed data is built keeps the building from being
                // converted a second time.
                buildingVO.progressDataDOM = null;
                buildingVO.progressData = progressData;
            }
        }
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
