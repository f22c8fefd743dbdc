/*
 * Subtitle track built from the "line" children of an XML element. The lines are kept in document
 * order and searched by time with a linear scan.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class SubtitleTrackVO {

	private Array<SubtitleLineVO> lines;

	public SubtitleTrackVO(XmlReader.Element node) {
		this.lines = new Array<SubtitleLineVO>();
		for (XmlReader.Element lineData : node.getChildrenByName("line")) {
			SubtitleLineVO line = new SubtitleLineVO(lineData);
			this.lines.add(line);
		}
	}

	public SubtitleLineVO getCurrentLine(float time) {
		for (int i = 0; i < this.lines.size; i++) {
			if (this.lines.get(i).getStart() <= time && this.lines.get(i).getEnd() >= time) {
				return this.lines.get(i);
			}
		}
		return null;
	}

	/**
	 * An index outside 0..size-1 makes libGDX's Array.get throw.
	 */
	public SubtitleLineVO getLine(int index) {
		return this.lines.get(index);
	}

}
