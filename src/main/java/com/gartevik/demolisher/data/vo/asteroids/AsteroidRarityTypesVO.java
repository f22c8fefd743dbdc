package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

/**
 * One asteroid rarity ("basic", "legendary" ...): the roll it needs (an asteroid takes the last
 * rarity whose probabilityPercent is at least its 0-100 roll), how much harder its blocks are,
 * the extra resources it carries, and its title and color.
 */
public class AsteroidRarityTypesVO {

	public String id;
	private String title;
	private Color color;
	private int probabilityPercent;
	private float difficultyMul = 1;
	private Array<ResourceProbabilityVO> resourceProbabilityVOS = new Array<ResourceProbabilityVO>();

	public AsteroidRarityTypesVO(XmlReader.Element json) {
		id = json.getAttribute("id");
		if (json.getChildByName("title") != null) title = EventBus.translate(json.getChildByName("title").getText());
		// The color is hex text, "rrggbb" or "rrggbbaa".
		if (json.getChildByName("color") != null) color = Color.valueOf(json.getChildByName("color").getText());
		if (json.getChildByName("probabilityPercent") != null) probabilityPercent = Integer.parseInt(json.getChildByName("probabilityPercent").getText());
		if (json.getChildByName("difficultyMul") != null) difficultyMul = Float.parseFloat(json.getChildByName("difficultyMul").getText());
		XmlReader.Element resources = json.getChildByName("resources");
		if (resources != null) {
			for (int i = 0; i < resources.getChildCount(); i++) {
				resourceProbabilityVOS.add(new ResourceProbabilityVO(resources.getChild(i)));
			}
		}
	}

	public Color getColor() {
		return color;
	}

	public float getDifficultyMul() {
		return difficultyMul;
	}

	public int getProbabilityPercent() {
		return probabilityPercent;
	}

	public Array<ResourceProbabilityVO> getResourceProbabilityVOS() {
		return resourceProbabilityVOS;
	}

	public String getTitle() {
		return title;
	}
}
