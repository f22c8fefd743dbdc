/*
 * Asteroid tech that uses destroyed-block counts to decide how it ends. onBegin records the
 * world's destroyed count. If exactly one more block is destroyed afterwards, the listener calls
 * onEnd and disarms. If the count is unchanged when the sequence ends, clearCurrentTech restores
 * the block with makeUnSimple and calls onMadeUnSimple. makeBlockSimple turns the block simple,
 * and both casts require the current block to be an AsteroidExtraBlock.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;

public abstract class TempSimplingTechScript extends AsteroidTechScript implements EventListener {

    // destroyed-block count when the tech began; -10 while nothing is pending
    private int savedBlockCount=-10;
    TempSimplingTechScript() {
        // Registers itself on construction, so every instance hears the three destroyed events
        // listed in getEvents.
        EventBus.addListener(this);

    }

    private int getBlockCount(){
        return EventBus.getGame().getWorld().getStats().getDestroyedCount();
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        if(eventName.equals("BLOCK_DESTROYED") || eventName.equals("ASTEROID_BLOCK_DESTROYED") || eventName.equals("LOCATION_BLOCK_DESTROYED"))
            if(savedBlockCount+1 == getBlockCount()){
                onEnd();
                savedBlockCount=-10;
            }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"BLOCK_DESTROYED","ASTEROID_BLOCK_DESTROYED","LOCATION_BLOCK_DESTROYED"};
    }

    @Override
    protected void onBegin() {
        super.onBegin();
        savedBlockCount= EventBus.getGame().getWorld().getStats().getDestroyedCount();
    }



    @Override
    protected void clearCurrentTech() {
        // only restore the block if it was not destroyed while the tech ran
        if(savedBlockCount == getBlockCount()){
            super.clearCurrentTech();
            ((AsteroidExtraBlock)EventBus.getGame().getWorld().getCurrentLocation().getCurrentBlock()).makeUnSimple();
            onMadeUnSimple();
        }

    }

    protected void makeBlockSimple(){
        ((AsteroidExtraBlock)EventBus.getGame().getWorld().getCurrentLocation().getCurrentBlock()).makeSimple();
    }

    protected void onMadeUnSimple(){

    }

    @Override
    public GameMode[] getModes(){
        return new GameMode[]{};

    }
}
