package com.gartevik.demolisher.data.vo;

/**
 * The rare material a special offer is built around: which material, how many are still missing
 * and the text that says what the player needs it for. Kept in the save until the offer is
 * cleared.
 */
public class NeededRareItemConfigVO {
    public String matName;
    public int count;
    public String text;
}
