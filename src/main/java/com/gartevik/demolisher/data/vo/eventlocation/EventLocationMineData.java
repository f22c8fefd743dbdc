/*
 * Mine progress for an event location, identified by an id and an iteration count, with a reset
 * that clears the inherited segment, gathered materials and damage state.
 */
package com.gartevik.demolisher.data.vo.eventlocation;

import com.gartevik.demolisher.data.vo.MineData;

import app.number.BigNumber;

public class EventLocationMineData extends MineData {

    private String id;
    private int iteration;

    public EventLocationMineData (String id, int iteration) {
        super();
        this.id = id;
        this.iteration = iteration;
    }

    public EventLocationMineData() {}

    /**
     * Keeps id and iteration; only inherited progress is cleared, and each damage slot gets a
     * fresh BigNumber instead of reusing the old object.
     */
    public void reset() {
        currentSegment = 0;
        gatheredMaterials.clear();
        // Every segment starts again with no damage.
        for (int i = 0; i < currDmgMap.length; i++) {
            currDmgMap[i] = new BigNumber();
        }
    }


}
