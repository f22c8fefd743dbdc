/*
 * One subtitle line parsed from an XML element: its text, plus start and end times taken from the
 * start and end attributes.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

public class SubtitleLineVO {
	private String text;
	private float start, end;

	/**
	 * A start or end attribute that is missing or not a number makes construction throw.
	 */
	public SubtitleLineVO(XmlReader.Element node) {
		this.text = node.getText();
		this.start = Float.parseFloat(node.getAttribute("start"));
		this.end = Float.parseFloat(node.getAttribute("end"));
	}

	public float getEnd() {
		return end;
	}

	public float getStart() {
		return start;
	}

	public String getText() {
		return text;
	}

}
