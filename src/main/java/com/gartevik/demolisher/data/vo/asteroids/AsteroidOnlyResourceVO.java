package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * The resources found only on asteroids: the range their total share is drawn from, and how that
 * share splits between the materials.
 */
public class AsteroidOnlyResourceVO {

	private final String percentRangeName = "percentRange";
	private final String probabilitiesName = "probabilities";

	private RangeVO percentRange;
	private Array<ResourceProbabilityVO> probabilities = new Array<ResourceProbabilityVO>();

	AsteroidOnlyResourceVO(XmlReader.Element json) {
		if (json.getChildByName(percentRangeName) != null) percentRange = new RangeVO(json.getChildByName(percentRangeName));
		XmlReader.Element probabilitiesArray = json.getChildByName(probabilitiesName);
		if (probabilitiesArray != null) {
			for (int i = 0; i < probabilitiesArray.getChildCount(); i++) {
				probabilities.add(new ResourceProbabilityVO(probabilitiesArray.getChild(i)));
			}
		}
	}

	public RangeVO getPercentRange() {
		return percentRange;
	}

	public Array<ResourceProbabilityVO> getProbabilities() {
		return probabilities;
	}
}
