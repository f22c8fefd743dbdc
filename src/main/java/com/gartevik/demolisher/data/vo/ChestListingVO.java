/*
 * Describes a shop listing for a chest, built from an XML element. The constructor reads the id
 * and cost attributes, translates the name and desc texts and the chest type, then builds the
 * nested ChestVO and exposes its params.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

import java.util.HashMap;

public class ChestListingVO {
    private String id;
    private int cost;
    private String name;
    private String desc;
    private ChestVO chest;
    private String type;
    private HashMap<String, String> params;

    public ChestListingVO() {

    }

    public ChestVO getChest() {
        return chest;
    }

    public int getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setChest(ChestVO chest) {
        this.chest = chest;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ChestListingVO(XmlReader.Element jsonObject){
        setId(jsonObject.getAttribute("id"));
        setCost(jsonObject.getIntAttribute("cost"));
        setName(EventBus.translate(jsonObject.getChildByName("name").getText()));
        setDesc(EventBus.translate(jsonObject.getChildByName("desc").getText()));
        // Stores the translated type, while the chest built below keeps the untranslated type
        // attribute.
        setType(EventBus.translate(jsonObject.getChildByName("chest").getAttribute("type")));

        chest = new ChestVO(jsonObject.getChildByName("chest"));
        // Replaces the id that the ChestVO constructor took from its own id child or type, so the
        // chest carries the listing id.
        chest.setChestId(jsonObject.getAttribute("id"));

        // Shares the chest's map instance rather than copying it, so edits through either object
        // show in both; null when the chest XML has no params.
        setParams(chest.getParams());
    }
}
