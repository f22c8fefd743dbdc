/*
 * Offer id and cost that serialize through libGDX Json. read() and write() use the same two keys,
 * "id" and "cost", so an offer that is written reads back with the same values.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class SpecialEventOfferVO implements Json.Serializable {

	private String id;
	private float cost;

	public float getCost() {
		return cost;
	}

	public String getId() {
		return id;
	}

	/**
	 * Both keys are required, because JsonValue's getString and getFloat by name throw when the
	 * key is absent.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getString("id");
		cost = jsonData.getFloat("cost");
	    }

	public void setCost(float cost) {
		this.cost = cost;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void write(Json json) {
		json.writeValue("id", id);
		json.writeValue("cost", cost);
	    }

}
