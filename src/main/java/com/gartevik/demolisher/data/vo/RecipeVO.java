/*
 * Holds one recipe as a Json.Serializable: read fills the recipe fields from a recipe object and
 * write emits the same keys back. Keys missing from the JSON fall back to read's defaults (amount
 * 1, zeros, false). The optional extraProducts, alternativeProduct and specialEvent objects set
 * their flags or names only when present. The display title is looked up lazily from the game's
 * material table.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.core.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One recipe of a recipe building, read from the "recipes" list of the blueprint's general
 * config. The ingredients are kept twice: ingredientsList holds the names in file order and
 * ingredientsMap the amount for each name.
 */
public class RecipeVO implements Json.Serializable {
    public String name;
    /**
     * Items made per run; stays 1 when the JSON has no amount key.
     */
    public int amount = 1;
    public int coin;
    public float time;
    public int unlockSegment;
    public int unlockLevel;
    public boolean hidden;
    public boolean independent;

    /**
     * Kept beside the map because HashMap iteration has no fixed order; write walks this list so
     * ingredients come out in the order they were read.
     */
    public Array<String> ingredientsList = new Array<String>();
    public HashMap<String, Integer> ingredientsMap = new HashMap<String, Integer>();

    public boolean hasExtraProduct;
    /**
     * A LinkedHashMap, so write emits extra products in the order read put them in.
     */
    public LinkedHashMap<String, Integer> extraProducts = new LinkedHashMap<String, Integer>();

    public boolean hasAlternativeProduct;
    public String alternativeProductName;
    public int alternativeProductPercent;

    /**
     * Null means the recipe belongs to no special event; hasSpaecialEvent tests exactly this.
     */
    private String specialEventName;
    private int specialEventUnlockStep;

    private String title;

    public RecipeVO() {
    }

    /**
     * The title of the produced material, unless one was set.
     */
    public String getTitle() {
        // Cached on the first call, which needs the game's material table loaded with an entry for
        // name; a title given to setTitle is returned instead. The title is not written, so it is
        // looked up again after a read.
        if (title == null) {
            title = EventBus.getGame().gameData.materials.get(name).getTitle();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hasSpaecialEvent() {
        return specialEventName != null;
    }

    public String getSpecialEventName() {
        return specialEventName;
    }

    public int getSpecialEventUnlockStep() {
        return specialEventUnlockStep;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        name = jsonData.getString("name");
        amount = jsonData.getInt("amount", 1);
        coin = jsonData.getInt("coin", 0);
        time = jsonData.getFloat("time", 0);
        unlockSegment = jsonData.getInt("unlockSegment", 0);
        unlockLevel = jsonData.getInt("unlockLevel", 0);
        hidden = jsonData.getBoolean("hidden", false);
        independent = jsonData.getBoolean("independent", false);

        // Each child is a name-to-amount pair, e.g. {"ore": 3} gives list [ore] and map ore=3; a
        // missing ingredients object leaves both empty.
        JsonValue ingredients = jsonData.get("ingredients");
        if (ingredients != null) {
            for (JsonValue ingredient : ingredients) {
                ingredientsList.add(ingredient.name);
                ingredientsMap.put(ingredient.name, ingredient.asInt());
            }
        }

        JsonValue extras = jsonData.get("extraProducts");
        if (extras != null) {
            for (JsonValue extra : extras) {
                extraProducts.put(extra.name, extra.asInt());
            }
        }
        // Derived from the map, so an empty extraProducts object counts as no extras, the same as
        // a missing one.
        hasExtraProduct = extraProducts.size() > 0;

        JsonValue alternative = jsonData.get("alternativeProduct");
        if (alternative != null) {
            hasAlternativeProduct = true;
            alternativeProductName = alternative.getString("name");
            // percent has no default here, so an alternativeProduct object must carry both name
            // and percent.
            alternativeProductPercent = alternative.getInt("percent");
        }

        JsonValue specialEvent = jsonData.get("specialEvent");
        if (specialEvent != null) {
            specialEventName = specialEvent.getString("name");
            specialEventUnlockStep = specialEvent.getInt("unlockStep", 0);
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("name", name);
        json.writeValue("amount", amount);
        json.writeValue("coin", coin);
        json.writeValue("time", time);
        json.writeValue("unlockSegment", unlockSegment);
        json.writeValue("unlockLevel", unlockLevel);
        json.writeValue("hidden", hidden);
        json.writeValue("independent", independent);
        // ingredients and extraProducts are always written, even when empty; read turns an empty
        // extraProducts back into hasExtraProduct false, so the flags survive a round trip.
        json.writeObjectStart("ingredients");
        for (String ingredient : ingredientsList) {
            json.writeValue(ingredient, ingredientsMap.get(ingredient));
        }
        json.writeObjectEnd();
        json.writeObjectStart("extraProducts");
        for (String extra : extraProducts.keySet()) {
            json.writeValue(extra, extraProducts.get(extra));
        }
        json.writeObjectEnd();
        // The optional blocks are written only when set, matching read's null checks.
        if (hasAlternativeProduct) {
            json.writeObjectStart("alternativeProduct");
            json.writeValue("name", alternativeProductName);
            json.writeValue("percent", alternativeProductPercent);
            json.writeObjectEnd();
        }
        if (specialEventName != null) {
            json.writeObjectStart("specialEvent");
            json.writeValue("name", specialEventName);
            json.writeValue("unlockStep", specialEventUnlockStep);
            json.writeObjectEnd();
        }
    }
}
