/*
 * Parses a building blueprint from JSON through the libGDX Json.Serializable read hook, filling
 * identity, type, timing, tags, upgrade and price lists, unlock data and an optional boost.
 * Upgrades are built one per element with UpgradeVO, prices with PriceVO.make, and the boost with
 * BoostVO.make. The raw configs node is kept unparsed in generalConfig for other code to
 * interpret. Name and description are translated once at the end of read, so after it these fields
 * hold display text.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.core.EventBus;

public class BuildingBluePrintVO implements Json.Serializable {

    public String id;
    public String name;
    public String description;
    public Array<PriceVO> prices;
    public Array<UpgradeVO> upgrades;
    public int unlockSegment;
    public int[] addBuildingUnlockSegments;
    public Array<String> tags;
    public String unlockFearture;
    public String classType;
    public String region;
    public String[] renderTarget = null;
    public int type;
    public int deployTime;
    public BoostVO boost;
    public int availableCount;
    public JsonValue generalConfig;

    @Override
    public void read(Json _static, JsonValue value) {
        // Keys read through get(...).asX() must be present: get returns null for a missing key and
        // the chained call then fails.
        id = value.get("id").asString();

        type = value.get("type").asInt();
        classType = value.get("classType").asString();
        name = value.get("name").asString();
        description = value.get("description").asString();
        if(value.has("renderTarget")) {
            renderTarget = value.get("renderTarget").asStringArray();
        }

        deployTime = value.get("deployTime").asInt();

        tags = new Array<String>();
        JsonValue tagsValue = value.get("tags");
        for (String tag: tagsValue.asStringArray()){
            tags.add(tag);
        }


        upgrades = new Array<>();
        JsonValue upgradesValue = value.get("upgrades");
        for (JsonValue data : upgradesValue) {
            UpgradeVO upgradeVO = new UpgradeVO(data);
            upgrades.add(upgradeVO);
        }

        prices = new Array<PriceVO>();
        JsonValue pricesValue = value.get("prices");
        for (JsonValue data : pricesValue) {
            PriceVO price = PriceVO.make(data);
            prices.add(price);
        }

        unlockSegment = value.get("unlockSegment").asInt();

        // Optional keys keep their defaults when absent: null for the strings, the boost and the
        // segment array, and 0 for availableCount.
        if (value.has("unlockFearture")) unlockFearture = value.get("unlockFearture").asString();
        if (value.has("region")) region = value.get("region").asString();
        if (value.has("boost")) boost = BoostVO.make(value.get("boost"));
        if (value.has("availableCount")) availableCount = value.get("availableCount").asInt();
        if (value.has("addBuildingUnlockSegments")) addBuildingUnlockSegments = value.get("addBuildingUnlockSegments").asIntArray();

        // Null when the JSON has no configs key.
        generalConfig = value.get("configs");

        name = EventBus.translate(name);
        description = EventBus.translate(description);
    }

    @Override
    public void write(Json _static) {

    }
}
