package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.MineData;

import app.number.BigNumber;

import java.util.HashMap;

/**
 * Mine state of the asteroid the player is on, on top of the shared MineData: the buildings
 * placed there, the amount of each resource mined per segment, the blocks that are destroyed for
 * good and the blocks recovered since.
 */
public class AsteroidMineData extends MineData {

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
	 * mined and no destroyed or recovered blocks. The buildings stay.
	 */
	public void reset() {
		currentSegment = 0;
		for (int i = 0; i < currDmgMap.length; i++) {
			currDmgMap[i] = new BigNumber();
		}
		gatheredMaterials.clear();
		segmentMinedResource = null;
		deadBlocksList.clear();
		recoveredBlocks.clear();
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
}
