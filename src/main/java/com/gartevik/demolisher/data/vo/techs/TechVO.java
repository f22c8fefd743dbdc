package com.gartevik.demolisher.data.vo.techs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.PriceVO;

import app.screen.effects.LocationScreen;

/**
 * One tech of the tech lab, read from techs.json. scriptName names the class under
 * com.gartevik.demolisher.logic.techs that runs it, and config holds that script's own values.
 * A tech with worksWithBlock set only works while that block is the current one; blockRestriction
 * is the message shown otherwise.
 */
public class TechVO implements Json.Serializable {
    public String name;
    public String title;
    public String scriptName;
    public String region;
    public String soundName;
    public PriceVO price;
    public int cooldown;
    public String blockRestriction;
    public String worksWithBlock;
    public Array<String> modes = new Array<String>();
    public JsonValue config;

    /**
     * True when the tech is available in the given location.
     */
    public boolean isOfMode(LocationScreen.LocationType mode) {
        return modes.contains(mode.getName(), false);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        name = jsonData.getString("name");
        title = jsonData.getString("title");
        scriptName = jsonData.getString("scriptName");
        region = jsonData.getString("region");
        soundName = jsonData.getString("soundName", null);
        price = new PriceVO(jsonData.get("price"));
        cooldown = jsonData.getInt("cooldown", 0);
        blockRestriction = jsonData.getString("blockRestriction", null);
        worksWithBlock = jsonData.getString("worksWithBlock", null);
        for (JsonValue mode : jsonData.get("modes")) {
            modes.add(mode.asString());
        }
        config = jsonData.get("config");
    }

    /**
     * Nothing is written: techs are static config and are always read again from techs.json.
     */
    @Override
    public void write(Json json) {
    }
}
