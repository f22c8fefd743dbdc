/*
 * Holds the tile and background region names for one location set, filled either through the
 * no-argument constructor and the setters or by parsing an XML element.
 */
package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class LocationSetVO {


	public String id;
	public Array<String> plasts;
	public String sideWall;
	public String cornerBlock;
	public String bgBump;
	public String bgStones;
	public String bgLayers;

	/**
	 * Leaves every field null, including plasts, until the setters are called.
	 */
	public LocationSetVO() {
	}

	public void setBgBump(String bgBump) {
		this.bgBump = bgBump;
	}

	public void setBgLayers(String bgLayers) {
		this.bgLayers = bgLayers;
	}

	public void setBgStones(String bgStones) {
		this.bgStones = bgStones;
	}

	public void setCornerBlock(String cornerBlock) {
		this.cornerBlock = cornerBlock;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the given array itself, not a copy of it.
	 */
	public void setPlasts(Array<String> plasts) {
		this.plasts = plasts;
	}

	public void setSideWall(String sideWall) {
		this.sideWall = sideWall;
	}

	/**
	 * The plasts child is required, since its children are read without a null check. Only
	 * children tagged plast are kept, in file order, and children with other tags are ignored.
	 */
	public LocationSetVO(XmlReader.Element json) {
		id = json.getAttribute("id");
		plasts = new Array<String>();
		XmlReader.Element tempPlasts = json.getChildByName("plasts");
		for (XmlReader.Element plast : tempPlasts.getChildrenByName("plast")) {
			plasts.add(plast.getText());
		}

		// The remaining names are optional and stay null when their element is absent.
		XmlReader.Element sideWallE = json.getChildByName("sideWall");
		if (sideWallE != null) {
			sideWall = sideWallE.getText();
		}

		XmlReader.Element cornerBlockE = json.getChildByName("cornerBlock");
		if (cornerBlockE != null) {
			cornerBlock = cornerBlockE.getText();
		}

		XmlReader.Element bgBumpE = json.getChildByName("bgBump");
		if (bgBumpE != null) {
			bgBump = bgBumpE.getText();
		}

		XmlReader.Element bgStonesE = json.getChildByName("bgStones");
		if (bgStonesE != null) {
			bgStones = bgStonesE.getText();
		}

		XmlReader.Element bgLayersE = json.getChildByName("bgLayers");
		if (bgLayersE != null) {
			bgLayers = bgLayersE.getText();
		}
	}

}
