/*
 * Lightning tech aimed at the current block. onBegin spawns a centre effect 30 below the tech lab.
 * onStart moves it to groundY + 370 over 0.9, waits 0.5, then runs a LightningRodTask that takes
 * the centre and ground coordinates. onTick removes the centre effect and calls onEnd, which
 * removes the charge effect and both bolt beams when they exist.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;
import app.effects.lightning.Lightning;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class LightningRodTechScript extends TempSimplingTechScript {

    /**
     * The segment count and width are passed both to createBeam and to removeBeam, so bolts are
     * built and removed with the same values.
     */
    private int boltSegments = 2;
    private int boltWidth = 25;

    Entity centerEffect;

    Entity chargeEffect;

    /**
     * Package-visible bolt beams; onEnd removes each one only when it is non-null.
     */
    Entity leftBoltEffect;
    Entity rightBoltEffect;

    public LightningRodTechScript() {
        requirement = "$TEXT_TECH_LAB_MAGNETIC_POSITION_REQUIREMENT";
        startDelay = 1.2f;
        endDelay = 7.8f;
    }

    @Override
    public void onTick() {
        if (centerEffect != null) {
            EventBus.getGame().effects.removeEffect(centerEffect, 0.1f);
        }

        // Calling onEnd here means the bolt and charge cleanup also happens on each tick.
        onEnd();
    }

    @Override
    protected void onBegin() {
        // super.onBegin() runs before the centre effect is created.
        super.onBegin();
        float centerX = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2 + 5;
        float centerY = getTechLab().getPosY() - 30;

        // The centre effect is spawned at the viewport centre + 5, 30 below the lab.
        centerEffect = EventBus.getGame().effects.spawnEffect("center-pe", centerX, centerY, 3.0f, false);
    }

    @Override
    protected void playSound() {
        // This override fades out the charge effect with argument 0.4, and the base playSound body
        // is not run.
        EventBus.getGame().effects.removeEffect(chargeEffect, 0.4f);
    }

    @Override
    protected void onEnd() {
        if (chargeEffect != null) {
            EventBus.getGame().effects.removeEffect(chargeEffect, 0.1f);
        }

        if (leftBoltEffect != null) {
            EventBus.getGame().effects.removeBeam(leftBoltEffect, boltSegments, boltWidth);
        }

        if (rightBoltEffect != null) {
            EventBus.getGame().effects.removeBeam(rightBoltEffect, boltSegments, boltWidth);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        float centerX = EventBus.getGame().getMainScene().viewport.getWorldWidth() / 2;
        float groundY = EventBus.getGame().getMainScene().getWorld().getCenter().getPos().y;
        // bottomY is groundY + 400. The effect stops 30 short of it, and both values are handed to
        // the task.
        float bottomY = groundY + 400;

        Actions.addAction(
                centerEffect,
                Actions.sequence(
                        Actions.moveTo(centerX, bottomY - 30, 0.9f),
                        Actions.delay(0.5f),
                        Actions.run(new LightningRodTask(this, centerX, bottomY, groundY))
                )
        );
    }

    /** The bolts strike the block: it is made simple until the tech ends (TempSimplingTechScript). */
    void startStrike() {
        // Delegates to the inherited makeBlockSimple.
        makeBlockSimple();
    }

    final Entity createBolt(float x1, float x2, float y1, float y2) {
        // The bolt lifetime is endDelay - 2, which is 5.8 with the constructor's 7.8. The value 40
        // and the purple color are fixed here.
        return EventBus.getGame().effects.createBeam(new Vector2(x1, y1), new Vector2(x2, y2), endDelay - 2, boltSegments,
                boltWidth, 40, Lightning.BoltColor.PURPLE);
    }

    /**
     * Left empty and without a super call, so the base preparation step is skipped for this tech.
     */
    @Override
    protected void onPrepare() {

    }
}
