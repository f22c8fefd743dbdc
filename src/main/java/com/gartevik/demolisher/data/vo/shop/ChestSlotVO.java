/*
 * Holds one chest slot read from JSON: its type, category, tag and integer probability.
 */
package com.gartevik.demolisher.data.vo.shop;

import com.badlogic.gdx.utils.JsonValue;

public class ChestSlotVO {
    public SlotType type;
    public String category;
    public int probability;

    public String tag;
    
    public enum SlotType {
        STATIC,
        CHANGABLE
    }

    public ChestSlotVO(JsonValue node) {
        String stringType = node.getString("type");
        // The match is exact and case-sensitive, so any other type string leaves type null.
        if(stringType.equals("STATIC")) {
            type = SlotType.STATIC;
        } else if(stringType.equals("CHANGABLE")) {
            type = SlotType.CHANGABLE;
        }
        category = node.getString("category");
        tag = node.getString("tag");
        probability = node.getInt("probability");
    }
}
