package com.gartevik.demolisher.logic.techs;

/**
 * Blocks that WaterFreezeScript freezes when its tech clears.
 */
public interface Freezable {
    /**
     * Make block frozen
     */
    void freeze();
}
