/*
 * Groups block records and decor names, with both lists created empty by the constructor.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;

public class ItemVO {
	
	public Array<BlockVO> blocks;
	
	public Array<String> decors;

	public ItemVO() {
		blocks = new Array<BlockVO>();
		decors = new Array<String>();
	}

}
