/*
 * Describes a reward bundle of coins, crystals, material amounts and chests. Coins are stored as a
 * string and parsed by NumberParser.parseCount on each get. The getters return the live map and
 * array, so edits made through them change the bundle.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;

import app.util.NumberParser;

import java.util.HashMap;

public class BundleVO {
    private String sCoins;
    private int crystals;
    private HashMap<String,Integer> materials = new HashMap<>();
    private Array<ChestVO> chests = new Array<>();

    public BundleVO() {
    }

    public void  addChestVO(ChestVO chestVO){
        chests.add(chestVO);
    }

    public Array<ChestVO> getChests() {
        return chests;
    }

    /**
     * Copies into fresh containers, but the ChestVO entries themselves are shared with the source
     * bundle.
     */
    public BundleVO(BundleVO bundleVO){
        sCoins = bundleVO.sCoins;
        crystals = bundleVO.crystals;
        chests.addAll(bundleVO.chests);
        materials.putAll(bundleVO.materials);
    }

    public int getCrystals() {
        return crystals;
    }

    public HashMap<String, Integer> getMaterials() {
        return materials;
    }

    public int getsCoins() {
        return NumberParser.parseCount(sCoins);
    }

    public void setCrystals(int crystals) {
        this.crystals = crystals;
    }

    public void setMaterials(HashMap<String, Integer> materials) {
        this.materials = materials;
    }

    public void setsCoins(String sCoins) {
        this.sCoins = sCoins;
    }
}
