package com.gartevik.demolisher.data.vo.spell;

public class SpellData {
public enum BlockType {}
}
