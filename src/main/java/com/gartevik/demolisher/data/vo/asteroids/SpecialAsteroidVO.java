package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Parsed once from a single element. Unlike the optional fields, materialProbabilities is always
 * non-null.
 */
public class SpecialAsteroidVO {

	private String id;

	private int depth;
	private int zoneIndex;
	private int virtualPickaxeDmgLevel;
	private String iconRegion;
	private AsteroidTimingVO travelVO;
	private AsteroidTimingVO probingVO;
	private ResourcesVO resourcesVO;
	private ArrayList<AsteroidStatsBlockVO> asteroidBlocksArray;
	private Array<String> techs;
	private String specialRes;
	private final HashMap<String, Float> materialProbabilities;

	public SpecialAsteroidVO(XmlReader.Element json) {
		id = json.b("id");

		if (json.c("travel") != null)
			travelVO = new AsteroidTimingVO(json.c("travel"));
		if (json.c("probing") != null)
			probingVO = new AsteroidTimingVO(json.c("probing"));
		if (json.c("depth") != null)
			depth = json.g("depth");
		if (json.c("virtualPickaxeDmgLevel") != null)
			virtualPickaxeDmgLevel = json.g("virtualPickaxeDmgLevel");
		if (json.c("specialRes") != null)
			specialRes = json.c("specialRes").d();

		// The resources entry is read without a null check, so it must be present.
		materialProbabilities = new HashMap<>();
		XmlReader.Element materialsElem = json.c("resources");
		Array<XmlReader.Element> materials = materialsElem.d("resource");
		for (XmlReader.Element elem : materials) {
			String temp = elem.b("id");

			// Float.valueOf throws NumberFormatException on non-numeric text.
			float percent = Float.valueOf(elem.d());

			// A repeated id overwrites the earlier percent, so only the last one is kept.
			materialProbabilities.put(temp, percent);

		}

		XmlReader.Element blocksArray = json.c("blocks");
		if (blocksArray != null) {
			asteroidBlocksArray = new ArrayList<AsteroidStatsBlockVO>();

			for (int i = 0; i < blocksArray.b(); i++) {
				AsteroidStatsBlockVO block = new AsteroidStatsBlockVO(blocksArray.a(i));
				asteroidBlocksArray.add(block);
			}
		}

		// Sorted once by priorityComparator; the getter returns this same list.
		if (asteroidBlocksArray != null) {
			Collections.sort(asteroidBlocksArray, AsteroidStatsBlockVO.priorityComparator);
		}

		XmlReader.Element techsArray = json.c("techs");
		if (techsArray != null) {
			techs = new Array<String>();
			for (int i = 0; i < techsArray.b(); i++) {
				techs.add(techsArray.a(i).d());
			}
		}

	}

	public ArrayList<AsteroidStatsBlockVO> getAsteroidBlocksArray() {
		return asteroidBlocksArray;
	}

	public int getDepth() {
		return depth;
	}

	/**
	 * Requires a probing entry; probingVO is null otherwise and this throws NullPointerException.
	 * getProbingTime has the same requirement.
	 */
	public AsteroidTimingVO.PriceVO getFinishProbingPrice() {
		return probingVO.getPriceVO();
	}

	public String getIconRegion() {
		return iconRegion;
	}

	public String getId() {
		return id;
	}

	public HashMap<String, Float> getMaterialProbabilities() {
		return materialProbabilities;
	}

	public int getProbingTime() {
		return probingVO.getTime();
	}

	public AsteroidTimingVO getProbingVO() {
		return probingVO;
	}

	public ResourcesVO getResourcesVO() {
		return resourcesVO;
	}

	public String getSpecialRes() {
		return specialRes;
	}

	public Array<String> getTechs() {
		return techs;
	}

	public AsteroidTimingVO getTravelVO() {
		return travelVO;
	}

	public int getVirtualPickaxeDmgLevel() {
		return virtualPickaxeDmgLevel;
	}

	public int getZoneIndex() {
		return zoneIndex;
	}
}
