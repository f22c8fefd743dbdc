/*
 * Extends the material config with a required miningSpeed, read after the parent fields. Its title
 * comes from the material registered under the same name.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.core.EventBus;

public class ChemicalConfigVO extends MaterialConfigVO {
    private int miningSpeed;

    public int getMiningSpeed() {
        return miningSpeed;
    }

    public String getTitle() {
        return EventBus.getGame().data.materials.get(name).getTitle();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        miningSpeed = jsonData.getInt("miningSpeed");
    }

    public void setMiningSpeed(int miningSpeed) {
        this.miningSpeed = miningSpeed;
    }
}
