/*
 * Accumulates per-chest material counts. Three nested maps are keyed first by a column and then by
 * an item key, and a flat map holds counts. Each is filled by an add method that sums into any
 * existing entry. Two fixed three-slot flag arrays mark sold-out chests and coin packs. clear()
 * empties the four maps but leaves the sold-out flags untouched.
 */
package com.gartevik.demolisher.data.vo.shop;

import java.util.HashMap;

public class ResBuiltChestVO {    //resources from chest

    /**
     * Indexed 0 to 2; any higher index throws.
     */
    public boolean[] chestsSoldOut= new boolean[3];
    public boolean[] coinsSoldOut = new boolean[3];

    public HashMap<String, HashMap<String,Integer>> necessaryItemsMap = new HashMap<>();                          //items as necessary to create item inside chest
    public HashMap<String, HashMap<String,Integer>> matsFromChest = new HashMap<>();                              //items possible piked from chest
    public HashMap<String, HashMap<String,Integer>> guarantedMatsFromChest = new HashMap<>();                    //items guaranteed from chest
    public HashMap<String,Integer> possibleMatsCount = new HashMap<>();                                           //posible items count from chest

    /**
     * Adds value to matsFromChest[column][key]. For example, ("0","wood",3) followed by
     * ("0","wood",2) leaves 5, while a new key in an existing column starts at its own value.
     */
    public void addContainingMats(String column, String key, int value) {
        // This one-entry map is stored only when the column has no map yet; otherwise it is
        // discarded.
        HashMap<String, Integer> inside = new HashMap<>();
        inside.put(key, value);

        if(matsFromChest.get(column) == null) {
            matsFromChest.put(column, inside);
        } else {
            int finalValue;
            if(matsFromChest.get(column).get(key) != null) {
                finalValue = value + matsFromChest.get(column).get(key);
            } else {
                finalValue = value;
            }
            matsFromChest.get(column).put(key, finalValue);
        }

    }

    /**
     * Same summing rule as addContainingMats, applied to guarantedMatsFromChest.
     */
    public void addGuarantedMats(String column, String key, int value) {
        HashMap<String, Integer> inside = new HashMap<>();
        inside.put(key, value);

        if(guarantedMatsFromChest.get(column) == null) {
            guarantedMatsFromChest.put(column, inside);
        } else {
            int finalValue;
            if(guarantedMatsFromChest.get(column).get(key) != null) {
                finalValue = value + guarantedMatsFromChest.get(column).get(key);
            } else {
                finalValue = value;
            }
            guarantedMatsFromChest.get(column).put(key, finalValue);
        }
    }

    /**
     * Same summing rule, applied to necessaryItemsMap.
     */
    public void addNecessary(String column, String key, int value) {
        HashMap<String, Integer> inside = new HashMap<>();
        inside.put(key, value);

        if(necessaryItemsMap.get(column) == null) {
            necessaryItemsMap.put(column, inside);
        } else {
            int finalValue;
            if(necessaryItemsMap.get(column).get(key) != null) {
                finalValue = value + necessaryItemsMap.get(column).get(key);
            } else {
                finalValue = value;
            }
            necessaryItemsMap.get(column).put(key, finalValue);
        }
    }

    /**
     * Sums value under num in a flat map; a missing entry starts at value.
     */
    public void addPossibleMats(String num, int value) {
        if(possibleMatsCount.get(num) == null) {
            possibleMatsCount.put(num, value);
            return;
        }

        possibleMatsCount.put(num,possibleMatsCount.get(num) + value);
    }

    public void clear() {
        necessaryItemsMap.clear();
        matsFromChest.clear();
        guarantedMatsFromChest.clear();
        possibleMatsCount.clear();
    }

}
