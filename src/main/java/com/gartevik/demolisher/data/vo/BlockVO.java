/*
 * Plain record of a block's region name, grid column and row, and hp.
 */
package com.gartevik.demolisher.data.vo;

public class BlockVO {

	public String regionName;
	public int col;
	public int row;
	public float hp;

}
