/*
 * Groups an asteroid's resource settings, a rare-resource probability range and the asteroid-only
 * resources, each parsed from its own optional child.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

public class ResourcesVO {

	private final String rareResProbabilityName = "rareResProbabilityRange";
	private final String asteroidOnlyResourcesName = "asteroidOnlyResources";
	private RangeVO rareRangeVO;
	private AsteroidOnlyResourceVO asteroidOnlyResourceVO;

	/**
	 * The constructor is package-private, so only classes in this package can build one. Either
	 * field stays null when its child is missing.
	 */
	ResourcesVO(XmlReader.Element json) {
		if (json.getChildByName(rareResProbabilityName) != null) rareRangeVO = new RangeVO(json.getChildByName(rareResProbabilityName));
		if (json.getChildByName(asteroidOnlyResourcesName) != null) asteroidOnlyResourceVO = new AsteroidOnlyResourceVO(json.getChildByName(asteroidOnlyResourcesName));
	}

	public AsteroidOnlyResourceVO getAsteroidOnlyResourceVO() {
		return asteroidOnlyResourceVO;
	}

	public RangeVO getRareResProbability() {
		return rareRangeVO;
	}

}
