package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.MineData;

import app.number.BigNumber;

import java.util.HashMap;

/**
 * Mine state of the asteroid the player is on, on top of the shared MineData: the buildings
 * placed there, the amount of each resource mined per segment, the blocks that are destroyed for
 * good and the blocks recovered since. Saved by hand in write and read, because the per-segment
 * maps would not keep their Integer values through the reflective form.
 */
public class AsteroidMineData extends MineData implements Json.Serializable {

	public Array<BuildingVO> ownedBuildings = new Array<BuildingVO>();
	/** One map per segment, resource id to mined amount. Null until the asteroid is reached. */
	public HashMap<String, Integer>[] segmentMinedResource;
	public Array<Integer> deadBlocksList = new Array<Integer>();
	public Array<Integer> recoveredBlocks = new Array<Integer>();

	public void setSegmentMinedResource(HashMap<String, Integer>[] segmentMinedResource) {
		this.segmentMinedResource = segmentMinedResource;
	}

	public void addReecoveredBlock(int blockIndex) {
		if (!recoveredBlocks.contains(blockIndex, false)) {
			recoveredBlocks.add(blockIndex);
		}
	}

	public boolean isBlockRecovered(int blockIndex) {
		return recoveredBlocks.contains(blockIndex, false);
	}

	/**
	 * Starts a new asteroid: mining begins again at the first segment with no damage, nothing
	 * mined and no destroyed or recovered blocks. The buildings stay, and a station among them
	 * goes on reading its segment's (now empty) map.
	 */
	public void reset() {
		currentSegment = 0;
		for (int i = 0; i < currDmgMap.length; i++) {
			currDmgMap[i] = new BigNumber();
		}
		gatheredMaterials.clear();
		if (segmentMinedResource != null) {
			for (HashMap<String, Integer> segment : segmentMinedResource) {
				segment.clear();
			}
		}
		deadBlocksList.clear();
		recoveredBlocks.clear();
		ownedBuildings.clear();
	}

	/**
	 * Run on every load: keeps only the first building of each segment, dropping any later one
	 * saved on a segment that is already taken.
	 */
	public void buildingFix() {
		HashMap<Integer, Boolean> takenSegments = new HashMap<Integer, Boolean>();
		for (int i = 0; i < ownedBuildings.size; i++) {
			BuildingVO building = ownedBuildings.get(i);
			if (takenSegments.containsKey(building.segmentIndex)) {
				ownedBuildings.removeIndex(i);
				i--;
			} else {
				takenSegments.put(building.segmentIndex, true);
			}
		}
	}

	@Override
	public void write(Json json) {
		json.writeValue("currentSegment", currentSegment);
		json.writeValue("currDmgMap", currDmgMap, BigNumber[].class, BigNumber.class);
		json.writeValue("gatheredMaterials", gatheredMaterials, IntMap.class, Integer.class);
		json.writeValue("ownedBuildings", ownedBuildings, Array.class, BuildingVO.class);
		json.writeValue("deadBlocksList", deadBlocksList, Array.class, Integer.class);
		json.writeValue("recoveredBlocks", recoveredBlocks, Array.class, Integer.class);
		if (segmentMinedResource != null) {
			json.writeArrayStart("segmentMinedResource");
			for (HashMap<String, Integer> segment : segmentMinedResource) {
				json.writeObjectStart();
				if (segment != null) {
					for (String resourceId : segment.keySet()) {
						json.writeValue(resourceId, segment.get(resourceId));
					}
				}
				json.writeObjectEnd();
			}
			json.writeArrayEnd();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void read(Json json, JsonValue jsonData) {
		currentSegment = jsonData.getInt("currentSegment", 0);
		if (jsonData.has("currDmgMap")) {
			currDmgMap = json.readValue(BigNumber[].class, BigNumber.class, jsonData.get("currDmgMap"));
		}
		if (jsonData.has("gatheredMaterials")) {
			gatheredMaterials = json.readValue(IntMap.class, Integer.class, jsonData.get("gatheredMaterials"));
		}
		if (jsonData.has("ownedBuildings")) {
			ownedBuildings = json.readValue(Array.class, BuildingVO.class, jsonData.get("ownedBuildings"));
		}
		if (jsonData.has("deadBlocksList")) {
			deadBlocksList = json.readValue(Array.class, Integer.class, jsonData.get("deadBlocksList"));
		}
		if (jsonData.has("recoveredBlocks")) {
			recoveredBlocks = json.readValue(Array.class, Integer.class, jsonData.get("recoveredBlocks"));
		}
		JsonValue segments = jsonData.get("segmentMinedResource");
		if (segments != null) {
			segmentMinedResource = new HashMap[segments.size];
			for (int i = 0; i < segments.size; i++) {
				segmentMinedResource[i] = new HashMap<String, Integer>();
				for (JsonValue resource : segments.get(i)) {
					segmentMinedResource[i].put(resource.name, resource.asInt());
				}
			}
		}
	}
}
