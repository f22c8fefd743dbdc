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

	/**
	 * An unrecognised type leaves type null and sets no content field, but the title is still
	 * read.
	 */
	public TapeData(XmlReader.Element node) {
		this.id = node.b("id");
		String typeName = node.b("type");
		if (typeName.equals("text")) {
			type = TapeType.TEXT;
			this.text = EventBus.translate(node.c("text").d());
			// Image is optional and stays null when absent.
			if (node.c("image") != null) {
				this.imageName = node.c("image").d();
			}
		} else if (typeName.equals("video")) {
			type = TapeType.VIDEO;
			this.videoUrl = node.c("video").d();
		} else if (typeName.equals("url")) {
			type = TapeType.URL;
			this.url = node.c("url").d();
		}
		// Every tape type needs a title, which is translated.
		this.title = EventBus.translate(node.c("title").d());
	}

	public String getId() {
		return id;
	}

	public enum TapeType {
		TEXT, VIDEO, URL;
	}
}
