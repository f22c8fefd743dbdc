/*
 * Reads one bot action from an XML element: a translated title and description, an action string,
 * a region, a type, a duration and a single-material price.
 */
package com.gartevik.demolisher.data.vo.botactions;

import com.badlogic.gdx.utils.XmlReader;
import com.gartevik.demolisher.data.vo.SingleMaterialPriceVO;

import app.core.EventBus;

public class BotActionData {
	
	public enum ActionType {
		passive,
		active;
	}

	private String id;
	private String title;
	private String description;
	int duration;
	private String actionString;
	private ActionType type;
	private String region;
	private SingleMaterialPriceVO price;

	/**
	 * The title, description, action, region, type and price children are required. A missing one
	 * makes getChildByName return null, and the next call on it throws NullPointerException.
	 */
	public BotActionData(XmlReader.Element jsonData) {
		id = jsonData.getAttribute("id");
		title = EventBus.translate(jsonData.getChildByName("title").getText());
		description = EventBus.translate(jsonData.getChildByName("description").getText());
		actionString = jsonData.getChildByName("action").getText();
		region = jsonData.getChildByName("region").getText();
		// Only the exact text active gives an active action; any other text, such as passive or
		// Active, gives passive.
		if (jsonData.getChildByName("type").getText().equals("active")) {
			type = ActionType.active;
		} else {
			type = ActionType.passive;
		}
		// Duration is read only for active actions, so a passive action reports 0.
		if (type == ActionType.active) {
			duration = Integer.parseInt(jsonData.getChildByName("duration").getText());
		}

		price = new SingleMaterialPriceVO(jsonData.getChildByName("price"));
	}

	public String getActionString() {
		return actionString;
	}

	public String getDescription() {
		return description;
	}

	public int getDuration() {
		return duration;
	}

	public String getId() {
		return id;
	}

	public SingleMaterialPriceVO getPrice() {
		return price;
	}

	public String getRegion() {
		return region;
	}

	public String getTitle() {
		return title;
	}

	public ActionType getType() {
		return type;
	}

}
