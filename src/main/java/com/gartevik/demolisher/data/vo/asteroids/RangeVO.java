/*
 * Reads an integer min and max from the child elements of an XML element.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

public class RangeVO {
	
	private final String minName = "min";
	private final String maxName = "max";
	
	private int min;
	private int max;

	/**
	 * A missing child leaves its bound at 0, so a min of 3 with no max gives the range 3 to 0.
	 */
	public RangeVO(XmlReader.Element json) {
		if (json.getChildByName(minName) != null) min = Integer.parseInt(json.getChildByName(minName).getText());
		if (json.getChildByName(maxName) != null) max = Integer.parseInt(json.getChildByName(maxName).getText());

	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

}
