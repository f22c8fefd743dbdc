/*
 * Parses one chest description from JSON: id, price, type, red resource coefficient, an optional
 * slot list, and two coefficient lists. Each slot node is turned into a ChestSlotVO, and both
 * coefficient lists keep the order of their JSON arrays.
 */
package com.gartevik.demolisher.data.vo.shop;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Iterator;

public class ResourceChestVO {  //chest description
    /**
     * Each constant's value string equals its name.
     */
    public enum RecourceChestType {
        COMMON("COMMON"),
        RARE("RARE"),
        EPIC("EPIC");

        private final String value;

        private RecourceChestType(String val) {
            value = val;
        }

        public String getValue() {
            return value;
        }
    }

    public String id;
    public int price;

    public RecourceChestType type;

    public Array<ChestSlotVO> slots;
    public Array<Float> quantityCoefficients;
    public Array<Float> slotsTypeCoefficients;

    public float redResCoeff;

    public ResourceChestVO(JsonValue node) {
        id = node.getString("id");
        price = node.getInt("price");

        quantityCoefficients = new Array<Float>();
        slotsTypeCoefficients = new Array<Float>();
        slots = new Array<ChestSlotVO>();
        String typeString;
        typeString = node.getString("type");
        redResCoeff = node.getFloat("redResCoeff");

        // A type string other than the three exact names leaves type null.
        if(typeString.equals("COMMON")) {
            type = RecourceChestType.COMMON;
        } else if(typeString.equals("RARE")) {
            type = RecourceChestType.RARE;
        } else if(typeString.equals("EPIC")) {
            type = RecourceChestType.EPIC;
        }

        JsonValue  slotsArray = node.get("slots");
        // The slots array is optional, and without it the list stays empty. The two coefficient
        // arrays below are iterated without a check, so they must exist.
        if(slotsArray!= null) {
            Iterator<JsonValue> it = slotsArray.iterator();
            while (it.hasNext()) {
                JsonValue current = it.next();
                ChestSlotVO slot = new ChestSlotVO(current);
                slots.add(slot);
            }
        }

        JsonValue numberArray = node.get("quantityCoefficient");
        Iterator<JsonValue> it = numberArray.iterator();
        while (it.hasNext()) {
            JsonValue current = it.next();
            // The coeff field is read as a string and parsed with Float.valueOf, so a non-numeric
            // value throws NumberFormatException.
            quantityCoefficients.add(Float.valueOf(current.getString("coeff")));
        }

        JsonValue probArray = node.get("slotsTypeCoefficient");
        it = probArray.iterator();
        while(it.hasNext()) {
            JsonValue current = it.next();
            slotsTypeCoefficients.add(Float.valueOf(current.getString("coeff")));
        }
    }

}
