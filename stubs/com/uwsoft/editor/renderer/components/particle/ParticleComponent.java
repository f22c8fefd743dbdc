// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.components.particle;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/** A particle effect entity: the effect's own copy and the scale it was given. */
public class ParticleComponent implements Component {
    public String particleName = "";
    public ParticleEffect particleEffect;
    private float scale = 1;

    /** Scales the effect by factor, relative to its current scale. */
    public void scaleEffect(float factor) {
        scale *= factor;
        particleEffect.scaleEffect(factor);
    }

    public float getScale() {
        return scale;
    }
}
