package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Built either field by field through the no-argument constructor and setters, or from one
 * element. With the first path, fields stay null until set.
 */
public class LocationSetVO {


	public String id;
	public Array<String> plasts;
	public String sideWall;
	public String cornerBlock;
	public String bgBump;
	public String bgStones;
	public String bgLayers;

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

	public void setPlasts(Array<String> plasts) {
		this.plasts = plasts;
	}

	public void setSideWall(String sideWall) {
		this.sideWall = sideWall;
	}

	public LocationSetVO(XmlReader.Element json) {
		id = json.b("id");
		plasts = new Array<String>();
		// Read without a null check, so an element whose lookup returns null fails here. The
		// optional entries below are checked first.
		XmlReader.Element tempPlasts = json.c("plasts");
		for (XmlReader.Element plast : tempPlasts.d("plast")) {
			plasts.add(plast.d());
		}

		// Each optional entry leaves its field null when the lookup returns null.
		XmlReader.Element sideWallE = json.c("sideWall");
		if (sideWallE != null) {
			sideWall = sideWallE.d();
		}

		XmlReader.Element cornerBlockE = json.c("cornerBlock");
		if (cornerBlockE != null) {
			cornerBlock = cornerBlockE.d();
		}

		XmlReader.Element bgBumpE = json.c("bgBump");
		if (bgBumpE != null) {
			bgBump = bgBumpE.d();
		}

		XmlReader.Element bgStonesE = json.c("bgStones");
		if (bgStonesE != null) {
			bgStones = bgStonesE.d();
		}

		XmlReader.Element bgLayersE = json.c("bgLayers");
		if (bgLayersE != null) {
			bgLayers = bgLayersE.d();
		}
	}

}
