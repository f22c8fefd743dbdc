/*
 * Asteroid tech that drops a spark on the block. onBegin creates the spark effect 10 below the
 * tech lab and raises its z-index to 100. onStart snaps it to a start height, moves it down to 300
 * above the world centre over 1.5, then runs a SparkTask. onTick removes the effect.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

public class SparkTechScript extends AsteroidTechScript {

    Entity sparkEffect;
    /**
     * Set in onBegin and read in onStart as the upper limit for the first move.
     */
    private float startY;

    public SparkTechScript() {
        requirement = "$TEXT_TECH_LAB_FLAMABLE_POSITION_REQUIREMENT";
        startDelay = 1.f;
        endDelay = 1.5f;
    }

    @Override
    protected void onStart() {
        super.onStart();
        float centerX = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2;
        float worldCenterY = EventBus.getGame().getMainScene().getWorld().getCenter().getPos().y;
        float centerY = worldCenterY + 560;

        // This clamps the snap point to startY at most. For example, world centre 100 gives 660;
        // with startY 500 the spark snaps to 500, so it never jumps above where it was spawned.
        if (centerY > startY) centerY = startY;

        // The offset 320 - 20 places the landing point 300 above the world centre.
        float bottomY = worldCenterY + 320 - 20;

        Actions.addAction(sparkEffect, Actions.sequence(
                Actions.moveTo(centerX, centerY, 0.1f),
                Actions.moveTo(centerX, bottomY, 1.5f),
                Actions.run(new SparkTask(this))
        ));
    }

    @Override
    public void onTick() {
        if (sparkEffect != null) {
            EventBus.getGame().effects.removeEffect(sparkEffect, 0.1f);
        }
    }

    @Override
    protected void onBegin() {
        getTechLab().startTechAnimation();
        float centerX = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2;
        startY = getTechLab().getPosY() - 10;
        sparkEffect = EventBus.getGame().effects.createEffect("spark-tech-pe", centerX, startY, 2, false);
        // The z-index is set only when an entity was actually created, drawing the spark above
        // entities with lower indices.
        if (sparkEffect != null) {
            ZIndexComponent zComp = ComponentRetriever.get(sparkEffect, ZIndexComponent.class);
            zComp.setZIndex(100);
        }
    }

}
