/*
 * Holds an id and eight libGDX Colors. The XML constructor parses each color child's text with
 * Color.valueOf. The setters store the given Color object itself, so one Color passed to several
 * sets and then changed shows the change in all of them.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.XmlReader;

/**
 * The tints an asteroid is drawn with. Built either field by field through the no-argument
 * constructor and setters, or from one element whose children hold hex colors.
 */
public class AsteroidColorsSetVO {

	public String id;
	public Color bgColor;
	public Color blockColor;
	public Color bumpColor;
	public Color layerColor;
	public Color plastColor;
	public Color sideColor;
	public Color skyColor;
	public Color stonesColor;

	public AsteroidColorsSetVO() {
	}

	/**
	 * Despite its name the parameter is an XML element; all eight color children must be present,
	 * since getChildByName gives null for a missing one and getText is called on the result.
	 */
	public AsteroidColorsSetVO(XmlReader.Element json) {
		id = json.getAttribute("id");
		// Color.valueOf reads hex as RRGGBB or RRGGBBAA with an optional leading #; six digits
		// give alpha 1.
		bgColor = Color.valueOf(json.getChildByName("bgColor").getText());
		blockColor = Color.valueOf(json.getChildByName("blockColor").getText());
		bumpColor = Color.valueOf(json.getChildByName("bumpColor").getText());
		layerColor = Color.valueOf(json.getChildByName("layerColor").getText());
		plastColor = Color.valueOf(json.getChildByName("plastColor").getText());
		sideColor = Color.valueOf(json.getChildByName("sideColor").getText());
		skyColor = Color.valueOf(json.getChildByName("skyColor").getText());
		stonesColor = Color.valueOf(json.getChildByName("stonesColor").getText());
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public void setBlockColor(Color blockColor) {
		this.blockColor = blockColor;
	}

	public void setBumpColor(Color bumpColor) {
		this.bumpColor = bumpColor;
	}

	public void setLayerColor(Color layerColor) {
		this.layerColor = layerColor;
	}

	public void setPlastColor(Color plastColor) {
		this.plastColor = plastColor;
	}

	public void setSideColor(Color sideColor) {
		this.sideColor = sideColor;
	}

	public void setSkyColor(Color skyColor) {
		this.skyColor = skyColor;
	}

	public void setStonesColor(Color stonesColor) {
		this.stonesColor = stonesColor;
	}
}
