package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A material a building can be set to produce, read from the building's general config: its
 * name, the coin cost to learn it, the production time and the segment that unlocks it.
 */
public class MaterialConfigVO implements Json.Serializable {
    public String name;
    public int coin;
    public float time;
    public int unlockSegment;

    @Override
    public void read(Json json, JsonValue jsonData) {
        name = jsonData.getString("name");
        coin = jsonData.getInt("coin", 0);
        time = jsonData.getFloat("time", 0);
        unlockSegment = jsonData.getInt("unlockSegment", 0);
    }

    @Override
    public void write(Json json) {
        json.writeValue("name", name);
        json.writeValue("coin", coin);
        json.writeValue("time", time);
        json.writeValue("unlockSegment", unlockSegment);
    }
}
