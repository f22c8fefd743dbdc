package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.core.EventBus;

/**
 * A coin pack bought with crystals. The coins it gives and its crystal cost grow with the player
 * level: both are lists indexed by level, and levels past the end use the last entry.
 */
public class CoinPackVO implements Json.Serializable {
    private String id;
    private String name;
    private String region;
    private int[] coins;
    private int[] costs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public int getCoins(int level) {
        return coins[Math.min(level, coins.length - 1)];
    }

    public int getCost(int level) {
        return costs[Math.min(level, costs.length - 1)];
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        id = jsonData.getString("id");
        name = EventBus.translate(jsonData.getString("name"));
        region = jsonData.getString("region");
        coins = jsonData.get("coins").asIntArray();
        costs = jsonData.get("cost").asIntArray();
    }

    @Override
    public void write(Json json) {
        json.writeValue("id", id);
        json.writeValue("name", name);
        json.writeValue("region", region);
        json.writeValue("coins", coins);
        json.writeValue("cost", costs);
    }
}
