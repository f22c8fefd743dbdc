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
        // Each optional key is guarded by value.i. When a key is absent, renderTarget, boost and
        // addBuildingUnlockSegments stay null and availableCount stays 0.
        id = value.a("id").k();

        type = value.a("type").f();
        classType = value.a("classType").k();
        name = value.a("name").k();
        description = value.a("description").k();
        if(value.i("renderTarget")) {
            renderTarget = value.a("renderTarget").l();
        }

        deployTime = value.a("deployTime").f();

        tags = new Array<String>();
        JsonValue tagsValue = value.a("tags");
        for (String tag: tagsValue.l()){
            tags.add(tag);
        }


        upgrades = new Array<>();
        JsonValue upgradesValue = value.a("upgrades");
        // Upgrades and prices keep the order in which they appear in the source.
        for (JsonValue data : upgradesValue) {
            UpgradeVO upgradeVO = new UpgradeVO(data);
            upgrades.add(upgradeVO);
        }

        prices = new Array<PriceVO>();
        JsonValue pricesValue = value.a("prices");
        for (JsonValue data : pricesValue) {
            PriceVO price = PriceVO.make(data);
            prices.add(price);
        }

        unlockSegment = value.a("unlockSegment").f();

        if (value.i("unlockFearture")) unlockFearture = value.a("unlockFearture").k();
        if (value.i("region")) region = value.a("region").k();
        if (value.i("boost")) boost = BoostVO.make(value.a("boost"));
        if (value.i("availableCount")) availableCount = value.a("availableCount").f();
        if (value.i("addBuildingUnlockSegments")) addBuildingUnlockSegments = value.a("addBuildingUnlockSegments").g();

        // Stored unparsed as the JsonValue node itself.
        generalConfig = value.a("configs");

        // Translation happens last, so name and description hold translated text afterwards rather
        // than raw keys.
        name = EventBus.translate(name);
        description = EventBus.translate(description);
    }

    @Override
    public void write(Json _static) {

    }
}
