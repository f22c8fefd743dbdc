/*
 * Pairs a material name with a percent chance read from an XML element.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

public class ResourceProbabilityVO {
	
	private final String materialName = "material";
	private final String percentName = "percent";
	
	private String material;
	private float percents;

	public ResourceProbabilityVO(XmlReader.Element json) {
		if (json.getChildByName(materialName) != null) material = json.getChildByName(materialName).getText();
		// The percent text is parsed as an integer and widened to float, so 40 gives 40.0 and 40.5
		// throws NumberFormatException. A missing child leaves the percent at 0.
		if (json.getChildByName(percentName) != null) percents = Integer.parseInt(json.getChildByName(percentName).getText());
	}

	public String getMaterial() {
		return material;
	}

	public float getPercents() {
		return percents;
	}

}
