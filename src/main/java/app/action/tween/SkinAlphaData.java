/*
 * Holds SkinAlphaAction's end value and item name, both set at construction, and the start value
 * read in begin.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class SkinAlphaData extends TimedNamedData {

    public float startValue;
    public float endValue;

    public SkinAlphaData(Interpolation interpolation, float durationSeconds, float endValue, String name) {
        super(interpolation, durationSeconds,name);
        this.endValue = endValue;
    }
}
