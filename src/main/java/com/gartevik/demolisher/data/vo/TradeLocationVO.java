package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

/**
 * Trade location parsed from XML; name is translated, raw id and region are kept.
 */
public class TradeLocationVO {
	public final String id;
	public final String name;
	public final String region;
	public final int duration;
	public final Array<String> items = new Array<>();
	public final String tag;

	public TradeLocationVO(XmlReader.Element node) {
		this.id = node.b("id");
		this.name = EventBus.translate(node.b("name"));
		this.region = node.b("region");
		this.duration = node.h("duration");
		// The items element is required here; its absence is not guarded against.
		for (XmlReader.Element item : node.c("items").d("item")) {
			this.items.add(item.d());
		}
		// Without a tag the field is the empty string, so tag is never null.
		if(node.a().b("tag") != null) {
			this.tag = node.b("tag");
		} else {
			this.tag = "";
		}
	}
}
