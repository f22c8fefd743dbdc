package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

import java.util.Comparator;

/**
 * One kind of extra block an asteroid group spawns: the block class (under
 * com.gartevik.demolisher.logic.blocks.asteroids), the percent of the asteroid's blocks it takes,
 * and its priority, which decides the placing order.
 */
public class AsteroidStatsBlockVO {

	/** Highest priority first, so those blocks are placed while the most room is left. */
	public static final Comparator<AsteroidStatsBlockVO> priorityComparator = new Comparator<AsteroidStatsBlockVO>() {
		@Override
		public int compare(AsteroidStatsBlockVO o1, AsteroidStatsBlockVO o2) {
			return Integer.compare(o2.priority, o1.priority);
		}
	};

	private final String classNameName = "className";
	private final String probPercentName = "probPercent";
	private final String priorityName = "priority";

	private String className;
	private int probPercent;
	private int priority;

	public AsteroidStatsBlockVO(XmlReader.Element json) {
		if (json.getChildByName(classNameName) != null) className = json.getChildByName(classNameName).getText();
		// Non-integer text throws NumberFormatException.
		if (json.getChildByName(probPercentName) != null) probPercent = Integer.parseInt(json.getChildByName(probPercentName).getText());
		if (json.getChildByName(priorityName) != null) priority = Integer.parseInt(json.getChildByName(priorityName).getText());
	}

	public String getClassName() {
		return className;
	}

	public int getProbPercent() {
		return probPercent;
	}

	public int getPriority() {
		return priority;
	}
}
