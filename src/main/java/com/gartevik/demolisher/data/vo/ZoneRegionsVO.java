/*
 * Visual settings for a zone region, parsed from one XML element. bgColor, plasts and sideWalls
 * are required, and a missing one makes construction throw. plasts2 and each single-text entry are
 * optional and stay null when their element is absent.
 */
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

	public ZoneRegionsVO(XmlReader.Element node) {
		XmlReader.Element bg = node.getChildByName("bgColor");
		float r = Float.parseFloat(bg.getAttribute("r"));
		float g = Float.parseFloat(bg.getAttribute("g"));
		float b = Float.parseFloat(bg.getAttribute("b"));
		// The XML gives color components as 0–255, which are scaled to 0–1 with full alpha. For
		// example, r=255 and g=128 give 1.0 and about 0.502.
		this.bgColor = new Color(r / 255f, g / 255f, b / 255f, 1);
		plasts = new Array<String>();
		// With no plast children the array is simply empty; a missing plasts element gives a
		// NullPointerException.
		for (XmlReader.Element plast : node.getChildByName("plasts").getChildrenByName("plast")) {
			plasts.add(plast.getText());
		}
		// plasts2 is created only when its element exists, so otherwise callers see null rather
		// than an empty array.
		if (node.getChildByName("plasts2") != null) {
			plasts2 = new Array<String>();
			for (XmlReader.Element plast : node.getChildByName("plasts2").getChildrenByName("plast")) {
				plasts2.add(plast.getText());
			}
		}
		sideWalls = new Array<String>();
		// Required like plasts: a missing sideWalls element throws.
		for (XmlReader.Element sideWall : node.getChildByName("sideWalls").getChildrenByName("sideWall")) {
			sideWalls.add(sideWall.getText());
		}
		// Each optional entry from here on follows the same pattern: the field is set only when
		// its child element exists, otherwise it keeps null.
		XmlReader.Element item = node.getChildByName("sideItem");
		if (item != null) {
			sideItem = item.getText();
		}
		XmlReader.Element block = node.getChildByName("cornerBlock");
		if (block != null) {
			cornerBlock = block.getText();
		}
		XmlReader.Element wall = node.getChildByName("bgWall");
		if (wall != null) {
			bgWall = wall.getText();
		}
		XmlReader.Element bump = node.getChildByName("bgBump");
		if (bump != null) {
			bgBump = bump.getText();
		}
		XmlReader.Element bgItem_data = node.getChildByName("bgItem");
		if (bgItem_data != null) {
			bgItem = bgItem_data.getText();
		}
		XmlReader.Element bgLayers_data = node.getChildByName("bgLayers");
		if (bgLayers_data != null) {
			bgLayers = bgLayers_data.getText();
		}
		XmlReader.Element bgStones_data = node.getChildByName("bgStones");
		if (bgStones_data != null) {
			bgStones = bgStones_data.getText();
		}
		XmlReader.Element textActiveData = node.getChildByName("textActive");
		if (textActiveData != null) {
			textActive = textActiveData.getText();
		}
		XmlReader.Element textPassveData = node.getChildByName("textPassive");
		if (textPassveData != null) {
			textPassive = textPassveData.getText();
		}
	}
}
