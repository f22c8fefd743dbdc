package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.JsonValue;

import app.number.BigNumber;

/**
 * One entry of the player level table: the level number, the damage at that level and the price
 * of the upgrade to it.
 */
public class LevelsVO {
    private int level;
    private BigNumber damage;
    private PriceVO price;

    public LevelsVO(JsonValue data) {
        level = data.getInt("level");
        damage = new BigNumber(data.getString("damage"));
        price = new PriceVO(data.get("price"));
    }

    public int getLevel() {
        return level;
    }

    public BigNumber getDamage() {
        return damage;
    }

    public PriceVO getPrice() {
        return price;
    }
}
