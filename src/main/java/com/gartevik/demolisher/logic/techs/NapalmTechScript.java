/*
 * Asteroid tech that drops napalm on the block. onBegin starts the tech lab animation and creates
 * the napalm effect 30 above the lab. onStart moves the effect to 650 above the world centre in
 * 0.2, waits 2, then runs a NapalmTask. onTick removes the effect. The segment and already-used
 * handling come from AsteroidTechScript.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class NapalmTechScript extends AsteroidTechScript {

    Entity napalmEffect;

    public NapalmTechScript() {
        requirement = "$TEXT_TECH_LAB_SLIME_POSITION_REQUIREMENT";
        startDelay = 0.3f;
        endDelay = 0.5f;
    }

    @Override
    protected void onStart() {
        // super.onStart() focuses the camera on the block before the effect moves.
        super.onStart();
        float centerX = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2;
        float worldCenterY = EventBus.getGame().getMainScene().getWorld().getCenter().getPos().y;
        // The offset 720 - 70 places the target 650 above the world centre Y.
        float centerY = worldCenterY + 720 - 70;


        // The action is attached to the entity created in onBegin, so onBegin has to run before
        // onStart.
        Actions.addAction(
                napalmEffect,
                Actions.sequence(
                        Actions.moveTo(centerX, centerY, 0.2f),
                        Actions.delay(2f),
                        Actions.run(new NapalmTask(this))
                )
        );

    }

    @Override
    public void onTick() {
        // The null check covers a tick with no effect created.
        if (napalmEffect != null) {
            EventBus.getGame().effects.removeEffect(napalmEffect, 0.1f);
        }
    }

    @Override
    protected void onBegin() {
        getTechLab().startTechAnimation();
        float centerX = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2;
        float centerY = getTechLab().getPosY() + 30;

        napalmEffect = EventBus.getGame().effects.createEffect("napalm-pe", centerX, centerY, 3, false);
    }
}
