/*
 * Reads one chest material entry from JSON. The id, value and optional min/max counts come from
 * the node. Tags, coin price and unlock segment are copied from the game's global material table
 * entry for that id.
 */
package com.gartevik.demolisher.data.vo.shop;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.MaterialVO;

import app.core.EventBus;

import java.util.HashMap;

public class ChestMaterialVO {
    public String id;
    public int totalValue;
    public int maxCount;
    public int minCount;
    public int coinPrice;
    public int unlockSegment;
    public Array<String> tags;

    public String category;

    public ChestMaterialVO(JsonValue node) {
        HashMap<String, MaterialVO> mats = EventBus.getGame().gameData.materials;
        id = node.getString("id");
        totalValue = node.getInt("value");
        // minCount and maxCount stay 0 when the node omits the min or max key.
        if(node.has("min")) {
            minCount = node.getInt("min");
        }
        if(node.has("max")) {
            maxCount = node.getInt("max");
        }
        tags = mats.get(id).getTags();
        coinPrice = mats.get(id).getCost();
        unlockSegment = mats.get(id).getUnlockSegment();
    }
}
