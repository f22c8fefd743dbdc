/*
 * Holds ScaleAction's target scale, set at construction, and the start scale, which ScaleAction
 * reads from the block in begin.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class ScaleData extends TemporalData {
    public float startValue;
    public float endValue;

    public ScaleData(Interpolation interpolation, float durationSeconds, float endValue) {
        super(interpolation, durationSeconds);
        this.endValue = endValue;
    }
}
