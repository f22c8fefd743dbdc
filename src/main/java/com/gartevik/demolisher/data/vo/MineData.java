package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.IntMap;

import app.number.BigNumber;

/**
 * Saved mining state of one location: the segment being mined, the damage dealt to each of the
 * nine blocks of that segment, and the materials gathered per segment.
 */
public class MineData {
    public int currentSegment = 0;
    public BigNumber[] currDmgMap = new BigNumber[9];
    public IntMap<Integer> gatheredMaterials = new IntMap<Integer>();

    public MineData() {
        for (int i = 0; i < currDmgMap.length; i++) {
            currDmgMap[i] = new BigNumber();
        }
    }

    /**
     * Moves on to the next segment, whose blocks start with no damage.
     */
    public void unlockCurrSegment() {
        currentSegment++;
        for (int i = 0; i < currDmgMap.length; i++) {
            currDmgMap[i] = new BigNumber();
        }
    }
}
