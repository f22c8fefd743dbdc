/*
 * Builds the resource chest config from JSON: a luck coefficient, chest descriptions keyed by id,
 * and chest materials kept both as an ordered list and as a map keyed by id.
 */
package com.gartevik.demolisher.data.vo.shop;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Iterator;

public class RecourcesChestConfig {

    public HashMap<String, ResourceChestVO> resourceChestVOS;

    public Array<ChestMaterialVO> chestMaterialVOS;
    public HashMap<String, ChestMaterialVO> chestMaterialsMap;
    public float luckCoeff;

    public RecourcesChestConfig(JsonValue config) {
        resourceChestVOS = new HashMap<>();
        chestMaterialVOS = new Array<ChestMaterialVO>();
        chestMaterialsMap = new HashMap<>();

        luckCoeff = config.getFloat("luckCoeff");
        Iterator<JsonValue> it = config.get("chests").iterator();
        while (it.hasNext()) {
            JsonValue current = it.next();
            ResourceChestVO chest = new ResourceChestVO(current);
            // A later chest with a repeated id replaces the earlier one in the map.
            resourceChestVOS.put(chest.id, chest);
        }

        it = config.get("materialValues").iterator();
        while (it.hasNext()) {
            JsonValue node = it.next();
            ChestMaterialVO chestMaterialVO = new ChestMaterialVO(node);
            chestMaterialVOS.add(chestMaterialVO);
            // The list keeps every material entry in file order, while the map keeps only the last
            // entry for a repeated id.
            chestMaterialsMap.put(chestMaterialVO.id, chestMaterialVO);
        }
    }

}
