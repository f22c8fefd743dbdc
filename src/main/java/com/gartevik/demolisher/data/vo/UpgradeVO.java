/*
 * Upgrade entry built from JSON. Price and duration are read only when their keys exist, so absent
 * ones stay null and 0, and config is null when missing.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.JsonValue;

public class UpgradeVO {
	public PriceVO priceVO;
	public JsonValue config;
	public int upgradeDuration;

	/**
	 * Leaves priceVO and config null and upgradeDuration at 0.
	 */
	public UpgradeVO() {
	}

	public UpgradeVO(JsonValue value) {
		if (value.has("price")) {
			priceVO = PriceVO.make(value.get("price"));
		}

		config = value.get("config");
		
		if (value.has("upgradeDuration")) {
			upgradeDuration = value.getInt("upgradeDuration");
		}
	}

}
