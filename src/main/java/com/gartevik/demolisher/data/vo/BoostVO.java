/*
 * Builds a boost definition from a JSON node by reading duration, price and multiplier, and stores
 * a description formatted with them. Instances come only from make, because the constructor is
 * private. The setters overwrite fields but never reformat the stored description.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.JsonValue;

import app.core.EventBus;
import app.util.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BoostVO {

	private String description;
	private int duration;
	private int boostPrice;
	private float multiplier;

	private BoostVO(JsonValue value){
		 description = processDescription(value);

		duration = value.getInt("duration");
		boostPrice = value.getInt("price");
		multiplier = value.getFloat("multiplier");
		// Runs after duration and multiplier are read, so the stored text is formatted with the
		// parsed values.
		description = processDescription(value);
	}

	public static BoostVO make (JsonValue value){
		return new BoostVO(value);
	}

	private String processDescription(JsonValue value){
		description = value.getString("description");
		description = EventBus.translateFormat(description,multiplier,TimeFormat.formatDurationUnits(duration));
		return description;
	}

	public int getBoostPrice() {
		return boostPrice;
	}

	public String getDescription() {
		return description;
	}

	public long getDuration() {
		return duration;
	}

	public float getMultiplier() {
		return multiplier;
	}

	/**
	 * Treats duration as seconds, converts it to milliseconds and formats in GMT so the pattern
	 * reads as elapsed time; 90 with "mm:ss" gives "01:30".
	 */
	public String getTimeFormat(int duration, String format){
		Date date= new Date(duration*1000);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return  sdf.format(date);
	}

	public void setBoostPrice(int boostPrice) {
		this.boostPrice = boostPrice;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
