/*
 * Holds the saved state of one placed building and round-trips it through libGDX Json using read
 * and write. write serialises the live progressData object, while read keeps that same key as a
 * raw JsonValue in progressDataDOM and leaves progressData for other code to rebuild. Fields
 * absent from the saved data keep their defaults.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class BuildingVO implements Json.Serializable {
	public String blueprint;
	public int currentLevel = 0;
	public int segmentIndex;
	/**
	 * -1 remains when the saved data has no floor key; workerId works the same way.
	 */
	public int floor = -1;
	public Json.Serializable progressData;
	public JsonValue progressDataDOM;
	public String uID = "";
	public boolean isDeployed;
	public boolean isUpgrading;
	public boolean isBoostActive;
	public int workerId = -1;

	/**
	 * Other fields keep their defaults, such as level 0 and an empty uID.
	 */
	public BuildingVO(String bleuprint) {
		super();
		this.blueprint = bleuprint;
	}

	public BuildingVO() {
		super();
	}

    @Override
    public void read(Json json, JsonValue data) {
        blueprint = data.get("blueprint").asString();
        currentLevel = data.get("currentLevel").asInt();
        if(data.has("floor")) floor = data.get("floor").asInt();
        segmentIndex = data.get("segmentIndex").asInt();
        // Raw tree of the saved progress, or null if the key is absent.
        progressDataDOM = data.get("progressData");
        uID = data.get("uID").asString();
        isDeployed = data.get("isDeployed").asBoolean();
        isUpgrading = data.get("isUpgrading").asBoolean();
        isBoostActive = data.get("isBoostActive").asBoolean();
        if(data.has("workerId")) workerId = data.get("workerId").asInt();
    }

    @Override
    public void write(Json json) {
        json.writeValue("blueprint", blueprint);
        json.writeValue("currentLevel", currentLevel);
        json.writeValue("segmentIndex", segmentIndex);
        json.writeValue("floor", floor);
        json.writeValue("progressData", progressData);
        json.writeValue("uID", uID);
        json.writeValue("isDeployed", isDeployed);
        json.writeValue("isUpgrading", isUpgrading);
        json.writeValue("isBoostActive", isBoostActive);
        json.writeValue("workerId", workerId);
    }
}
