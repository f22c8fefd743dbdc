package com.gartevik.demolisher.data.vo;

/**
 * One kind of drop in a loot bundle: what drops, how many, and whether it is a material or an
 * explorable.
 */
public class DropVO {
    public String name;
    public int amount;
    public DropItemType type;

    public enum DropItemType {
        MATERIAL, EXPLORABLE
    }
}
