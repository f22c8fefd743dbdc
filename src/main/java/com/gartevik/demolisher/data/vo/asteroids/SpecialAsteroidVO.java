/*
 * Builds one special asteroid from an XML element. The id comes from an attribute, while timing,
 * depth, pickaxe level, special resource, icon and zone come from optional children, with timing
 * and blocks passed to AsteroidTimingVO and AsteroidStatsBlockVO to parse. The material
 * probabilities map is required, and the blocks and techs lists are optional. Missing optional
 * children leave fields null or 0, and the getters return the stored map and lists themselves.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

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
		id = json.getAttribute("id");

		if (json.getChildByName("travel") != null)
			travelVO = new AsteroidTimingVO(json.getChildByName("travel"));
		if (json.getChildByName("probing") != null)
			probingVO = new AsteroidTimingVO(json.getChildByName("probing"));
		// Each child is checked first because XmlReader.Element.getInt throws when the name is not
		// found, so a missing value keeps 0 instead.
		if (json.getChildByName("depth") != null)
			depth = json.getInt("depth");
		if (json.getChildByName("virtualPickaxeDmgLevel") != null)
			virtualPickaxeDmgLevel = json.getInt("virtualPickaxeDmgLevel");
		if (json.getChildByName("specialRes") != null)
			specialRes = json.getChildByName("specialRes").getText();
		if (json.getChildByName("iconRegion") != null)
			iconRegion = json.getChildByName("iconRegion").getText();
		if (json.getChildByName("zoneIndex") != null)
			zoneIndex = json.getInt("zoneIndex");

		// The resources child is required, since its children are read without a null check. Each
		// resource child maps its id attribute to its text parsed as a float, so a resource with
		// id x and text 0.25 stores x mapped to 0.25. A repeated id keeps the last value read.
		materialProbabilities = new HashMap<>();
		XmlReader.Element materialsElem = json.getChildByName("resources");
		Array<XmlReader.Element> materials = materialsElem.getChildrenByName("resource");
		for (XmlReader.Element elem : materials) {
			String temp = elem.getAttribute("id");

			float percent = Float.valueOf(elem.getText());

			materialProbabilities.put(temp, percent);

		}

		XmlReader.Element blocksArray = json.getChildByName("blocks");
		if (blocksArray != null) {
			asteroidBlocksArray = new ArrayList<AsteroidStatsBlockVO>();

			// Every child of blocks becomes a block whatever its tag, and the list is then sorted
			// with the block priority comparator. Without a blocks element the list stays null.
			for (int i = 0; i < blocksArray.getChildCount(); i++) {
				AsteroidStatsBlockVO block = new AsteroidStatsBlockVO(blocksArray.getChild(i));
				asteroidBlocksArray.add(block);
			}
		}

		if (asteroidBlocksArray != null) {
			Collections.sort(asteroidBlocksArray, AsteroidStatsBlockVO.priorityComparator);
		}

		// Techs stay null, not empty, when the element is missing.
		XmlReader.Element techsArray = json.getChildByName("techs");
		if (techsArray != null) {
			techs = new Array<String>();
			for (int i = 0; i < techsArray.getChildCount(); i++) {
				techs.add(techsArray.getChild(i).getText());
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
	 * The probing getters dereference probingVO, so they need a probing child, otherwise they
	 * throw NullPointerException.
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
