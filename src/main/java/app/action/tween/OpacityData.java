/*
 * Carries a fade's target alpha, set at construction, and the start alpha, which OpacityAction
 * fills in when the action begins.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class OpacityData extends TemporalData {

    public float startValue;
    public float endValue;

    public OpacityData(Interpolation interpolation, float durationSeconds, float endValue) {
        super(interpolation, durationSeconds);
        this.endValue = endValue;
    }
}
