/*
 * Tape entry parsed from XML, where the type attribute decides which content field is filled.
 * "text" gives translated text plus an optional image name, "video" gives a video URL, and "url"
 * gives a URL. The title is translated and read for every type.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class TapeData {

	public String id;
	public TapeType type;
	public String text;
	public String imageName;
	public String videoUrl;
	public String url;
	public String title;

	public TapeData(XmlReader.Element node) {
		this.id = node.getAttribute("id");
		String typeName = node.getAttribute("type");
		// String comparisons are exact and case-sensitive. Any other value matches no branch, so
		// type and every content field stay null.
		if (typeName.equals("text")) {
			type = TapeType.TEXT;
			this.text = EventBus.translate(node.getChildByName("text").getText());
			if (node.getChildByName("image") != null) {
				this.imageName = node.getChildByName("image").getText();
			}
		} else if (typeName.equals("video")) {
			type = TapeType.VIDEO;
			this.videoUrl = node.getChildByName("video").getText();
		} else if (typeName.equals("url")) {
			type = TapeType.URL;
			this.url = node.getChildByName("url").getText();
		}
		// Runs after the type branch whatever its outcome, so even an unrecognised type still
		// needs a title child.
		this.title = EventBus.translate(node.getChildByName("title").getText());
	}

	public String getId() {
		return id;
	}

	public enum TapeType {
		TEXT, VIDEO, URL;
	}
}
