/*
 * Plain material definition with name, title, cost, hp, descriptions, tags, trade coefficient and
 * unlock segment, filled through setters. The description setters turn null into an empty string.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;

public class MaterialVO {

    private String name;
    private String title;
    private int cost;
    private float hp;
    private String description;
    private String sellDescription;
    private Array<String> tags = new Array<>();
    /**
     * Defaults to 1, so getTradeCost equals cost until a coefficient is set.
     */
    private float tradeCoeff = 1;
    private int unlockSegment;

    public MaterialVO() {

    }

    private float getTradeCoeff() {
        return tradeCoeff;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public int getCost() {
        return cost;
    }

    /**
     * The field starts null, so this guard also covers a material that was never given a
     * description.
     */
    public String getDescription() {
        return description != null ? description : "";
    }

    public float getHP() {
        return hp;
    }

    public String getName() {
        return name;
    }

    /**
     * Plain concatenation: prefix "ore_" and name "iron" give "ore_iron".
     */
    public String getRegionName(String basePrefix) {
        return basePrefix + name;
    }

    /**
     * Unlike getDescription, this returns null until setSellDescription has been called.
     */
    public String getSellDescription() {
        return sellDescription;
    }

    public Array<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Cost times coefficient as a float: cost 40 with coefficient 0.5 gives 20.0.
     */
    public float getTradeCost() {
        return getCost() * getTradeCoeff();
    }

    public int getUnlockSegment() {
        return unlockSegment;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDescription(String description) {
        this.description = description != null ? description : "";
    }

    public void setHP(float hp) {
        this.hp = hp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellDescription(String sellDescription) {
        this.sellDescription = sellDescription != null ? sellDescription : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradeCoeff(float tradeCoeff) {
        this.tradeCoeff = tradeCoeff;
    }


    public void setUnlockSegment(int unlockSegment) {
        this.unlockSegment = unlockSegment;
    }

}
