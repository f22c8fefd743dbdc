/*
 * Holds TintAction's end alpha and item name, set at construction, and the start alpha read in
 * begin.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class TintData extends TimedNamedData {

    public float startValue;
    public float endValue;

    public TintData(Interpolation interpolation, float durationSeconds, String name, float endValue) {
        super(interpolation, durationSeconds, name);
        this.endValue = endValue;
    }
}
