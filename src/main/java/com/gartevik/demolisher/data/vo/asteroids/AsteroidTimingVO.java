package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.XmlReader;

/**
 * Cost and duration of one asteroid step (travel or probing): the time, the coin price and the
 * material price. Every part is optional and stays 0 or null when its element is absent.
 */
public class AsteroidTimingVO {

	private final String timeName = "time";
	private final String coinPriceName = "coinPrice";
	private final String priceName = "price";

	private int time;
	private int coinPrice;
	private PriceVO priceVO;

	public AsteroidTimingVO(XmlReader.Element json) {
		// Non-integer text throws NumberFormatException.
		if (json.getChildByName(timeName) != null) time = Integer.parseInt(json.getChildByName(timeName).getText());
		if (json.getChildByName(coinPriceName) != null) coinPrice = Integer.parseInt(json.getChildByName(coinPriceName).getText());
		if (json.getChildByName(priceName) != null) priceVO = new PriceVO(json.getChildByName(priceName));
	}

	public int getCoinPrice() {
		return coinPrice;
	}

	public PriceVO getPriceVO() {
		return priceVO;
	}

	public int getTime() {
		return time;
	}

	/**
	 * A price in one material: which material and how many of it.
	 */
	public static class PriceVO {

		private final String materialName = "material";
		private final String countName = "count";

		private String material;
		private int count;

		public PriceVO(XmlReader.Element json) {
			if (json.getChildByName(materialName) != null) material = json.getChildByName(materialName).getText();
			if (json.getChildByName(countName) != null) count = Integer.parseInt(json.getChildByName(countName).getText());
		}

		public int getCount() {
			return count;
		}

		public String getMaterial() {
			return material;
		}
	}
}
