/*
 * Shared base for techs aimed at the current asteroid block. On start the camera focuses on the
 * block, and results target the segment before the current one. Preparation disables the tech when
 * an extra block is already simple, and cleanup turns an extra block simple, so each extra block
 * accepts one such tech.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;

public abstract class AsteroidTechScript extends TechScript {

    /**
     * Translated once, when the instance is constructed.
     */
    private final String alreadyUsedMessage = EventBus.translate("$TEXT_TECH_LAB_ALREADY_USED_TECH");

    AsteroidTechScript() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getGame().getMainScene().cameraController.focusOnBlock();
    }

    @Override
    public TechScript.TechResult getResult() {
        // For example, current segment 3 gives segmentNum 2. The value is assigned before
        // super.getResult() runs, so any use of segmentNum there sees it.
        segmentNum = EventBus.getGame().getMainScene().getBlocks().getCurrentSegment() - 1;

        result = super.getResult();
        return result;
    }

    @Override
    protected void clearCurrentTech() {
        // If the current block is an AsteroidExtraBlock, it is made simple after the base
        // cleanup.
        super.clearCurrentTech();
        Object currentBlock = EventBus.getGame().getMainScene().getBlocks().getCurrentBlock();
        if (currentBlock instanceof AsteroidExtraBlock) {
            ((AsteroidExtraBlock) currentBlock).makeSimple();
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The cast requires the current block to be an AsteroidBlock; any other type throws
        // ClassCastException.
        AsteroidBlock asteroidBlock = ((AsteroidBlock) EventBus.getGame().getMainScene().getBlocks().getCurrentBlock());

        if(asteroidBlock instanceof AsteroidExtraBlock && ((AsteroidExtraBlock)asteroidBlock).isSimple()) {
            // This runs after super.onPrepare(), so it overrides whatever enabled state and
            // message the base set.
            result.enabled = false;
            result.message = alreadyUsedMessage;
        }
    }
}
