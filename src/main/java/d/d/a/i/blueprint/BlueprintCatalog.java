/*
 * Loads building blueprints from the internal JSON asset into a TreeMap keyed by id when
 * constructed. On request it fills sortedIds with those ids, ordered by the effective unlock
 * segment that BlueprintUnlockComparator reads from the player's profile. sortedIds stays empty
 * until sortByUnlockSegment or refresh runs.
 */
package d.d.a.i.blueprint;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BlueprintCatalog {
	public TreeMap<String, BuildingBluePrintVO> blueprints;
	public Array<String> sortedIds;

	public BlueprintCatalog(){
		blueprints = new TreeMap<String, BuildingBluePrintVO>();
		sortedIds = new Array<String>();

		loadBlueprints();
	}

	private void loadBlueprints(){
		Json json = new Json();
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(Gdx.files.internal("json/building_blueprints.json").readString());

		JsonValue buildingsArray = root.get("buildings");

		for (JsonValue entry : buildingsArray) {
			BuildingBluePrintVO blueprint = json.readValue(BuildingBluePrintVO.class, entry);
			// A later entry with an id already seen replaces the earlier blueprint.
			blueprints.put(blueprint.id, blueprint);
		}
	}

	public void sortByUnlockSegment(){
		// Cleared first so that repeated calls rebuild the order instead of appending to it.
		sortedIds.clear();

		Set<Map.Entry<String, BuildingBluePrintVO>> set = blueprints.entrySet();
		List<Map.Entry<String, BuildingBluePrintVO>> list =
				new ArrayList<Map.Entry<String, BuildingBluePrintVO>>(set);
		// Collections.sort is stable, so blueprints with equal segments keep the TreeMap's
		// ascending id order.
		Collections.sort(list, new BlueprintUnlockComparator(this));

		for (Map.Entry<String, BuildingBluePrintVO> entry : list) {
			sortedIds.add(entry.getKey());
		}
	}

	/** Same as sortByUnlockSegment: after a building is deployed the order is built anew. */
	public void refresh(){
		sortByUnlockSegment();
	}
}
