/*
 * Builds one asteroid type group from an XML element. The id comes from an attribute, and every
 * other setting comes from an optional child element, with nested children passed to
 * AsteroidTimingVO, RangeVO, ResourcesVO and AsteroidStatsBlockVO to parse. A missing child leaves
 * its field null or 0, except the mining count, which keeps 1500. The getters return the stored
 * lists and objects themselves, so a caller that changes them changes them for every later caller.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.Collections;

public class AsteroidTypeGroupVO {
	
	/**
	 * Names the constructor looks up: id is read as an attribute, the rest as child elements.
	 */
	private final String idName = "id";
	private final String iconRegionName = "iconRegion";
	private final String zoneIndexName = "zoneIndex";
	private final String travelName = "travel";
	private final String depthRangeName = "depthRange";
	private final String resourcesName = "resources";
	private final String blocksName = "blocks";
	private final String techsName = "techs";
	private final String probingName = "probing";
	private final String miningResourcesCountName = "miningResourcesCount";
	
	private String id;
	private String iconRegion;
	private int zoneIndex;
	private AsteroidTimingVO travelVO;
	private AsteroidTimingVO probingVO;
	private RangeVO depthRange;
	private ResourcesVO resourcesVO;
	private ArrayList<AsteroidStatsBlockVO> asteroidBlocksArray;
	private Array<String> techs;
	/** How many resources the mining buildings can take out of an asteroid of the group; 1500 when the group does not say. */
	private int miningResourcesCount = 1500;

	public AsteroidTypeGroupVO(XmlReader.Element json) {
		id = json.getAttribute(idName);
		if (json.getChildByName(iconRegionName) != null) 	iconRegion = json.getChildByName(iconRegionName).getText();
		// The zone index and mining count must be integer text when present, otherwise
		// Integer.parseInt throws NumberFormatException.
		if (json.getChildByName(zoneIndexName) != null) 		zoneIndex = Integer.parseInt(json.getChildByName(zoneIndexName).getText());
		if (json.getChildByName(travelName) != null) 		travelVO = new AsteroidTimingVO(json.getChildByName(travelName));
		if (json.getChildByName(probingName) != null) 		probingVO = new AsteroidTimingVO(json.getChildByName(probingName));
		if (json.getChildByName(depthRangeName) != null) 	depthRange = new RangeVO(json.getChildByName(depthRangeName));
		if (json.getChildByName(resourcesName) != null) 		resourcesVO = new ResourcesVO(json.getChildByName(resourcesName));
		if (json.getChildByName(miningResourcesCountName) != null) 	miningResourcesCount = Integer.parseInt(json.getChildByName(miningResourcesCountName).getText());

		XmlReader.Element blocksArray = json.getChildByName(blocksName);
		if (blocksArray != null) {
			asteroidBlocksArray = new ArrayList<AsteroidStatsBlockVO>();

			// Every child of blocks becomes a block whatever its tag name. The list is then sorted
			// with the block priority comparator, so getAsteroidBlocksArray returns blocks in
			// priority order rather than file order. With no blocks element the list stays null.
			for (int i = 0; i < blocksArray.getChildCount(); i++) {
				AsteroidStatsBlockVO block = new AsteroidStatsBlockVO(blocksArray.getChild(i));
				asteroidBlocksArray.add(block);
			}
		}

		if (asteroidBlocksArray != null) {
			Collections.sort(asteroidBlocksArray, AsteroidStatsBlockVO.priorityComparator);
		}

		// Techs stay null, not empty, when the element is missing; otherwise each child's text is
		// added in file order.
		XmlReader.Element techsArray = json.getChildByName(techsName);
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

	public RangeVO getDepthRange() {
		return depthRange;
	}

	/**
	 * This getter and the other two probing getters dereference probingVO, so they need the group
	 * to have a probing child, otherwise they throw NullPointerException.
	 */
	public AsteroidTimingVO.PriceVO getFinishProbingPrice() {
		return probingVO.getPriceVO();
	}

	public String getIconRegion() {
		return iconRegion;
	}

	public String getId() { return id; }

	public int getProbingCoinPrice() {
		return probingVO.getCoinPrice();
	}

	public int getProbingTime() {
		return probingVO.getTime();
	}

	public ResourcesVO getResourcesVO() {
		return resourcesVO;
	}

	public Array<String> getTechs() {
		return techs;
	}

	public AsteroidTimingVO getTravelVO() {
		return travelVO;
	}

	public int getZoneIndex() {
		return zoneIndex;
	}

	public int getMiningResourcesCount() {
		return miningResourcesCount;
	}

}
