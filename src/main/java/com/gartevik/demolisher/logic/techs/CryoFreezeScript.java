/*
 * Tech that freezes the current block. onStart lays a column of freeze effects from below the
 * camera down to the block and focuses on it, and onTick removes them. clearCurrentTech calls
 * freeze on the block when it implements Freezable. Results target the segment before the current
 * one.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;

public class CryoFreezeScript extends TechScript {

    private Array<Entity> freezeEffects;

    public CryoFreezeScript() {
        requirement = "$TEXT_TECH_LAB_POSITION_REQUIREMENT";
        startDelay = 1f;
        endDelay = 0.3f;
    }

    @Override
    protected void onStart() {
        // For example, with camera y 1000 and block Y 200: startY is 520, endY is 280, and num is
        // |280 - 520| / 40 = 6.
        float startY = EventBus.getGame().getCamera().y - 560 + 80;
        float endY = EventBus.getGame().getMainScene().getBlocks().getBlockY() + 80;
        float x = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2;
        int num = (int) (Math.abs(endY - startY) / 40);
        Entity freeze;

        freezeEffects = new Array<Entity>();

        // The loop is inclusive, so num + 1 effects are placed 40 apart from startY + 80 downward;
        // the example gives 600, 560, down to 360.
        for (int i = 0; i <= num; i++) {
            freeze = EventBus.getGame().effects.createEffect("freeze-effect", x, startY - ((80 * i) / 2) + 80, 2.4f, false);
            freezeEffects.add(freeze);
        }

        // One more effect sits exactly at endY (280 in the example), which the 40-unit steps may
        // not land on.
        freeze = EventBus.getGame().effects.createEffect("freeze-effect", x, endY, 2.4f, false);
        freezeEffects.add(freeze);
        EventBus.getGame().getMainScene().cameraController.focusOnBlock();
    }

    @Override
    public TechResult getResult() {
        // For example, current segment 4 gives segmentNum 3. It is assigned before
        // super.getResult() runs.
        segmentNum = EventBus.getGame().getMainScene().getBlocks().getCurrentSegment() - 1;

        result = super.getResult();
        return result;
    }

    @Override
    public void onTick() {
        // The null check covers a tick before onStart has built the list.
        if (freezeEffects != null) {
            for (Entity freeze : freezeEffects) {
                EventBus.getGame().effects.removeEffect(freeze, 0.1f);
            }
        }
    }

    @Override
    protected void onBegin() {
        getTechLab().startTechAnimation();
    }

    @Override
    protected void clearCurrentTech() {
        super.clearCurrentTech();

        // After the base cleanup, blocks that don't implement Freezable are left unchanged.
        if (EventBus.getGame().getMainScene().getBlocks().getCurrentBlock() instanceof Freezable) {
            ((Freezable) EventBus.getGame().getMainScene().getBlocks().getCurrentBlock()).freeze();
        }
    }
}
