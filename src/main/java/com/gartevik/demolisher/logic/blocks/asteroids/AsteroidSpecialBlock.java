/*
 * A plain asteroid block built from a GameScreen; it only sets the name that getBlockName returns
 * when init runs.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import app.game.GameScreen;

public class AsteroidSpecialBlock extends AsteroidBlock {


    public AsteroidSpecialBlock(GameScreen gameScreen) {
        super(gameScreen);
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }


    @Override
    public void init(int row) {
        super.init(row);
        BLOCK_NAME = "AsteroidSpecialBlock";

    }
}
