// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

/** A particle effect by the name it was loaded under. */
public class ParticleEffectVO extends MainItemVO {
    public String particleName;
}
