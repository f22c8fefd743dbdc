/*
 * Mutable pair of a region and a tag name, set by the constructor and changeable through the
 * setters.
 */
package com.gartevik.demolisher.data.vo;

public class WarehouseTagVO {
	private String region;
	private String tagName;

	public WarehouseTagVO(String region, String tagName) {
		this.region = region;
		this.tagName = tagName;
	}

	public String getRegion() {
		return region;
	}

	public String getTagName() {
		return tagName;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
