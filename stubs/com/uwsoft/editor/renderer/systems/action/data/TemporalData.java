// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.gdx.math.Interpolation;

/** An action that runs for duration seconds; a null interpolation means linear. */
public class TemporalData extends ActionData {
    public Interpolation interpolation;
    public float duration;
    public float passedTime;
    public boolean began;
    public boolean complete;

    public TemporalData(Interpolation interpolation, float duration) {
        this.interpolation = interpolation;
        this.duration = duration;
    }
}
