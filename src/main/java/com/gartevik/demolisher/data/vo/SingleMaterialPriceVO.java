/*
 * Pairs a material name with its amount, held in an IntCounter, built either directly or from an
 * XML element.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

import app.save.counter.IntCounter;

public class SingleMaterialPriceVO {
	public String material;
	public IntCounter count;

	public SingleMaterialPriceVO(String mat, int count) {
		this.material = mat;
		this.count = new IntCounter();
		this.count.add(count);
	}

	/**
	 * Reads the material and count children. A missing child gives a NullPointerException, and a
	 * non-numeric count throws NumberFormatException.
	 */
	public SingleMaterialPriceVO(XmlReader.Element node) {
		this.material = node.getChildByName("material").getText();
		this.count = new IntCounter();
		this.count.add(Integer.parseInt(node.getChildByName("count").getText()));
	}
}
