/*
 * Water-freeze tech. After the lab's fire animation in onBegin and a one-second delay, onStart
 * spawns a column of freeze effects from above the camera down to the current block and freezes
 * the water surface. onTick removes those effects. The end step clears the tech and freezes the
 * current block if it is Freezable. getResult requires the lab to be in the segment just before
 * the current one.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.logic.building.scripts.TechLabBuildingScript;
import com.badlogic.ashley.core.Entity;

public class WaterFreezeScript extends TechScript  {

    private Array<Entity> freezeEffects;

    public WaterFreezeScript() {
        requirement = "$TEXT_TECH_LAB_POSITION_REQUIREMENT";
        startDelay = 1;
        endDelay  = 0.3f;
    }

    @Override
    protected void onStart() {
        float startY = (EventBus.getGame().getCameraController().y-560)+80;
        float endY = EventBus.getGame().getWorld().getCurrentLocation().getBlockY()+80;

        float x = EventBus.getGame().getWorld().viewport.getWorldWidth()/2;
        float chunkHeight = 80;

        // one effect every half chunk between the view and the block
        int chunkNum = (int)(Math.abs(endY-startY)/(chunkHeight/2));
        freezeEffects = new Array<>();
        for(int i=0;i<=chunkNum;i++) {
            // With startY 1000 and endY 600, chunkNum is 400/40 = 10, so i runs from 0 to 10 and
            // places 11 effects from y 1080 down to 680; one more is then added at endY.
            float y = startY - (i * (chunkHeight / 2)) + (chunkHeight);
            Entity effect = EventBus.getGame().effects.spawnEffect("freeze-effect", x, y, 2.4f, false);
            freezeEffects.add(effect);
        }

        Entity effect = EventBus.getGame().effects.spawnEffect("freeze-effect", x, endY, 2.4f, false);
        freezeEffects.add(effect);

        EventBus.getGame().getWorld().water.freezeSurface();
    }

    @Override
    public TechResult getResult() {
        // Sets the required segment to one less than the current segment before the shared checks
        // run.
        segmentNum = EventBus.getGame().getWorld().getCurrentLocation().getSegmentNum() - 1;
        result = super.getResult();

        return result;
    }

    @Override
    public void onTick() {
        if (freezeEffects != null) {
            for (Entity affectEntity : freezeEffects) {
                EventBus.getGame().effects.removeEffect(affectEntity, 0.1f);
            }
        }
    }

    @Override
    protected void onBegin() {
        TechLabBuildingScript building = getTechLab();
        building.playFireAnimation();
    }

    @Override
    protected void clearCurrentTech() {
        super.clearCurrentTech();

        if(EventBus.getGame().getWorld().getCurrentLocation().getCurrentBlock() instanceof Freezable){
            ((Freezable)EventBus.getGame().getWorld().getCurrentLocation().getCurrentBlock()).freeze();
        }
    }
}
