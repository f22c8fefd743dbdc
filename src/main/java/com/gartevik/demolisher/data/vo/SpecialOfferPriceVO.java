/*
 * Offer id with its price. setCost writes the price field, since the class has no cost field.
 */
package com.gartevik.demolisher.data.vo;

public class SpecialOfferPriceVO {
	public String id;
	public float price;

	public String getId() {
		return id;
	}

	public void setCost(float cost) {
		this.price = cost;
	}

	public void setId(String id) {
		this.id = id;
	}

}
