/*
 * Runnable that spawns one lightning bolt of the stored color across the tech lab.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;
import app.effects.lightning.Lightning;

class TechLabBeamTask implements Runnable {
    final TechLabBuildingScript script;
    final Lightning.BoltColor color;

    TechLabBeamTask(TechLabBuildingScript script, Lightning.BoltColor color) {
        this.script = script;
        this.color = color;
    }

    @Override
    public void run() {
        // The bolt starts 120 right of and 220 above the lab's position and runs 120 further right
        // at the same height; a position of (100, 50) gives (220, 270) to (340, 270).
        float x = this.script.getPosX() + 120.0F;
        float y = this.script.getPosY() + 220.0F;
        EventBus.getGame().effects.spawnLightning(new com.badlogic.gdx.math.Vector2(x, y), new com.badlogic.gdx.math.Vector2(x + 120.0F, y), 0.5F, 3, 13, 30.0F, this.color);
    }
}
