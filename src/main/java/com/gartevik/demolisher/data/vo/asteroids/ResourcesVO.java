package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

/**
 * Both parts are optional and stay null when their lookup returns null, so callers of either
 * getter must handle null.
 */
public class ResourcesVO {

	private final String rareResProbabilityName = "rareResProbabilityRange";
	private final String asteroidOnlyResourcesName = "asteroidOnlyResources";
	private RangeVO rareRangeVO;
	private AsteroidOnlyResourceVO asteroidOnlyResourceVO;

	ResourcesVO(XmlReader.Element json) {
		if (json.c(rareResProbabilityName) != null) rareRangeVO = new RangeVO(json.c(rareResProbabilityName));
		if (json.c(asteroidOnlyResourcesName) != null) asteroidOnlyResourceVO = new AsteroidOnlyResourceVO(json.c(asteroidOnlyResourcesName));
	}

	public AsteroidOnlyResourceVO getAsteroidOnlyResourceVO() {
		return asteroidOnlyResourceVO;
	}

	public RangeVO getRareResProbability() {
		return rareRangeVO;
	}

}
