/*
 * Runs as a delayed step of the lightning-rod tech. Unless the script was cancelled, it swaps the
 * script's center effect for a charge effect, builds a left and a right bolt through the script's
 * createBolt, and then calls startStrike. Each new effect is stored back on the script.
 */
package com.gartevik.demolisher.logic.techs;

import app.core.EventBus;

class LightningRodTask implements Runnable {
    final LightningRodTechScript script;
    final float x;
    final float baseY;
    final float topY;

    LightningRodTask(LightningRodTechScript lightningRodTechScript, float f, float f2, float f3) {
        this.script = lightningRodTechScript;
        this.x = f;
        this.baseY = f2;
        this.topY = f3;
    }

    @Override
    public void run() {
        if (!this.script.cancelled) {
            EventBus.getGame().effects.removeEffect(this.script.centerEffect, 0.1f);
            this.script.chargeEffect = EventBus.getGame().effects.spawnEffect("lightning-rod-pe", this.x, this.baseY - 50.0f, 3.0f, false);
            // Bolts end 140 units above topY (160 up, then 20 back), so a topY of 500 gives a y of
            // 640.
            float y = (this.topY + 160.0f) - 20.0f;
            LightningRodTechScript lightningRodTechScript = this.script;
            lightningRodTechScript.leftBoltEffect = lightningRodTechScript.createBolt(this.x - 70.0f, 130.0f, this.baseY - 90.0f, y);
            LightningRodTechScript lightningRodTechScript2 = this.script;
            lightningRodTechScript2.rightBoltEffect = lightningRodTechScript2.createBolt(this.x + 70.0f, EventBus.getGame().getWorld().viewport.getWorldWidth() - 130.0f, this.baseY - 90.0f, y);
            this.script.startStrike();
        }
    }
}
