/*
 * Represents a price in coins, crystals or a resource map, with every amount held as a string.
 * Parsing, through read or the JsonValue constructor, checks coins, then crystals, then resources,
 * and stops at the first key present. Callers test isCoinPrice or isCrystalPrice before calling
 * the matching getter, which parses the string.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class PriceVO implements Json.Serializable {

	public String coins;
	public String crystals;
	public HashMap<String, String> resources = new HashMap<String, String>();

	public PriceVO() {
	}

	/**
	 * Coin-only price; resources is set to null, so such a price has no resource map.
	 */
	public PriceVO(int cost){
		this.coins = cost+"";
		this.resources = null;
	}

	public PriceVO(long cost){
		this.coins = cost+"";
		this.resources = null;
	}

	public PriceVO(HashMap<String, String> res){
		this.resources = res;
	}

	/**
	 * Copies coins and the resource map into new objects, so later changes to either price leave
	 * the other unchanged.
	 */
	public PriceVO(PriceVO price){
		coins = price.coins==null?null:new String(price.coins);
		crystals = price.crystals;
		resources = price.resources==null?null:new HashMap<>(price.resources);
	}

	/**
	 * Long.parseLong throws NumberFormatException on null or non-numeric text, so call this only
	 * when isCoinPrice is true.
	 */
	public long getCoinPrice() {
		return Long.parseLong(coins);
	}

	public int getCrystalPrice() {
		return Integer.parseInt(crystals);
	}

	public boolean isCoinPrice() {
		return coins != null;
	}

	public boolean isCrystalPrice() {
		return crystals != null;
	}

	@Override
	public void read(Json _static, JsonValue jsonData) {
		// {"coins":"500","crystals":"5"} yields only coins "500"; the early return skips crystals
		// and resources.
		JsonValue coinxD = jsonData.get("coins");
		if (coinxD != null) {
			coins = coinxD.asString();
			return;
		}

		JsonValue crystalxD = jsonData.get("crystals");
		if (crystalxD != null) {
			crystals = crystalxD.asString();
			return;
		}

		JsonValue resourcesX = jsonData.get("resources");
		if (resourcesX != null)
			for (JsonValue resource : resourcesX) {
				String resType = resource.name;
				String stringAmount = resource.asString();
				resources.put(resType, stringAmount);
			}
	}

	public PriceVO(JsonValue jsonData) {
		JsonValue coinxD = jsonData.get("coins");
		if (coinxD != null) {
			coins = coinxD.asString();
			return;
		}

		JsonValue crystalxD = jsonData.get("crystals");
		if (crystalxD != null) {
			crystals = crystalxD.asString();
			return;
		}

		JsonValue resourcesX = jsonData.get("resources");
		if (resourcesX != null)
			for (JsonValue resource : resourcesX) {
				String resType = resource.name;
				String stringAmount = resource.asString();
				resources.put(resType, stringAmount);
			}
	}

	public static PriceVO make(JsonValue jsonData){
		return new PriceVO(jsonData);
	}

	@Override
	public void write(Json _static) {

	}

	public static PriceVO makeSimple(int cost) {
		return new PriceVO(cost);
	}

	public static PriceVO makeSimple(long cost) {
		return new PriceVO(cost);
	}

	@Override
	public String toString() {
		if(isCoinPrice())
			return "coins: "+coins;
		if(isCrystalPrice())
			return "crystals: "+crystals;
		// A single-resource price prints as "iron: 3"; any other case falls back to
		// Object.toString.
		if(resources.size()==1){
			Object item = resources.keySet().iterator().next();
			return item +": "+resources.get(item);
		}
		return super.toString();
	}
}
