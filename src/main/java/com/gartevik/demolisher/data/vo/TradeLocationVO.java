/*
 * Trade location read once from XML into final fields: its id, translated name, region, duration,
 * the text of each item under items, and an optional tag.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class TradeLocationVO {
	public final String id;
	public final String name;
	public final String region;
	public final int duration;
	public final Array<String> items = new Array<>();
	public final String tag;

	public TradeLocationVO(XmlReader.Element node) {
		this.id = node.getAttribute("id");
		this.name = EventBus.translate(node.getAttribute("name"));
		this.region = node.getAttribute("region");
		this.duration = node.getIntAttribute("duration");
		// The items child is required, and a missing one gives a NullPointerException. An items
		// element with no item children leaves the list empty.
		for (XmlReader.Element item : node.getChildByName("items").getChildrenByName("item")) {
			this.items.add(item.getText());
		}
		// Checks the attribute map directly because getAttribute throws for a missing name. An
		// absent tag becomes the empty string, never null.
		if(node.getAttributes().get("tag") != null) {
			this.tag = node.getAttribute("tag");
		} else {
			this.tag = "";
		}
	}
}
