package com.gartevik.demolisher.data.vo;

/**
 * Plain record of a gift item id, receiver name, received flag and hash.
 */
public class ChristmasGiftItemVO {

	public String itemId;
	public String receiverName;
	public boolean recieved;
	public String hash;

}
