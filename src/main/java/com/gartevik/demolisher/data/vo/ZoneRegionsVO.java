package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.graphics.Color;

public class ZoneRegionsVO {
	public Color bgColor;
	public Array<String> plasts;
	public Array<String> plasts2;
	public Array<String> sideWalls;
	public String sideItem;
	public String cornerBlock;
	public String bgWall;
	public String bgBump;
	public String bgItem;
	public String bgLayers;
	public String bgStones;
	public String textActive;
	public String textPassive;

	/**
	 * The bgColor, plasts and sideWalls elements are required; every other element is optional.
	 */
	public ZoneRegionsVO(XmlReader.Element node) {
		XmlReader.Element bg = node.c("bgColor");
		float r = Float.parseFloat(bg.b("r"));
		float g = Float.parseFloat(bg.b("g"));
		float b = Float.parseFloat(bg.b("b"));
		// Channels are given as 0..255 and scaled to 0..1 (255 becomes 1.0, 128 about 0.502).
		// Alpha is always 1.
		this.bgColor = new Color(r / 255f, g / 255f, b / 255f, 1);
		plasts = new Array<String>();
		for (XmlReader.Element plast : node.c("plasts").d("plast")) {
			plasts.add(plast.d());
		}
		// Without plasts2 the field stays null, while plasts and sideWalls are always non-null
		// arrays.
		if (node.c("plasts2") != null) {
			plasts2 = new Array<String>();
			for (XmlReader.Element plast : node.c("plasts2").d("plast")) {
				plasts2.add(plast.d());
			}
		}
		sideWalls = new Array<String>();
		for (XmlReader.Element sideWall : node.c("sideWalls").d("sideWall")) {
			sideWalls.add(sideWall.d());
		}
		// Each optional string below stays null when its element is absent.
		XmlReader.Element item = node.c("sideItem");
		if (item != null) {
			sideItem = item.d();
		}
		XmlReader.Element block = node.c("cornerBlock");
		if (block != null) {
			cornerBlock = block.d();
		}
		XmlReader.Element wall = node.c("bgWall");
		if (wall != null) {
			bgWall = wall.d();
		}
		XmlReader.Element bump = node.c("bgBump");
		if (bump != null) {
			bgBump = bump.d();
		}
		XmlReader.Element bgItem_data = node.c("bgItem");
		if (bgItem_data != null) {
			bgItem = bgItem_data.d();
		}
		XmlReader.Element bgLayers_data = node.c("bgLayers");
		if (bgLayers_data != null) {
			bgLayers = bgLayers_data.d();
		}
		XmlReader.Element bgStones_data = node.c("bgStones");
		if (bgStones_data != null) {
			bgStones = bgStones_data.d();
		}
		XmlReader.Element textActiveData = node.c("textActive");
		if (textActiveData != null) {
			textActive = textActiveData.d();
		}
		XmlReader.Element textPassveData = node.c("textPassive");
		if (textPassveData != null) {
			textPassive = textPassveData.d();
		}
	}
}
