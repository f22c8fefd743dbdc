/*
 * Read-only holder of a sellable item's name, price and unlock segment; no code in the class
 * assigns these fields.
 */
package com.gartevik.demolisher.data.vo;

public class SellableVO {
	private String name;
	private int price;
	private int unlockSegment;

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getUnlockSegment() {
		return unlockSegment;
	}
}
