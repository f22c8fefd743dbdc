package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A crystal pack of the shop: the store product id, the crystals it gives, its price in dollars
 * (and the crossed-out old price while it is on sale) and its image.
 */
public class CrystalPackVO implements Json.Serializable {
    private String id;
    private int crystals;
    private float cost;
    private float oldCost;
    private boolean sale;
    private String img;

    public String getId() {
        return id;
    }

    public int getCrystals() {
        return crystals;
    }

    /** The shop sets the crystal count from the remote config before it shows the packs. */
    public void setCrystals(int crystals) {
        this.crystals = crystals;
    }

    public float getCost() {
        return cost;
    }

    public float getOldCost() {
        return oldCost;
    }

    public boolean isSale() {
        return sale;
    }

    public String getImg() {
        return img;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        id = jsonData.getString("id");
        crystals = jsonData.getInt("crystals");
        cost = jsonData.getFloat("cost");
        sale = jsonData.getBoolean("sale", false);
        oldCost = jsonData.getFloat("oldCost", cost);
        img = jsonData.getString("img");
    }

    @Override
    public void write(Json json) {
        json.writeValue("id", id);
        json.writeValue("crystals", crystals);
        json.writeValue("cost", cost);
        json.writeValue("sale", sale);
        json.writeValue("oldCost", oldCost);
        json.writeValue("img", img);
    }
}
