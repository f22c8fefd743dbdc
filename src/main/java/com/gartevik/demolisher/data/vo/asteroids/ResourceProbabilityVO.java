package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

public class ResourceProbabilityVO {
	
	private final String materialName = "material";
	private final String percentName = "percent";
	
	private String material;
	private float percents;

	public ResourceProbabilityVO(XmlReader.Element json) {
		if (json.c(materialName) != null) material = json.c(materialName).d();
		// Parsed as an int and widened to float, so "12" gives 12.0f while "12.5" throws
		// NumberFormatException.
		if (json.c(percentName) != null) percents = Integer.parseInt(json.c(percentName).d());
	}

	public String getMaterial() {
		return material;
	}

	public float getPercents() {
		return percents;
	}

}
