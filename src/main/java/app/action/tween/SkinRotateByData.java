package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class SkinRotateByData extends TimedNamedData {
    public float startValue;
    public float endValue;
    public float amount;

    /**
     * Only the turn in degrees is given; the action sets start and end at begin.
     */
    public SkinRotateByData(Interpolation interpolation, float durationSeconds, String name, float amount) {
        super(interpolation, durationSeconds, name);
        this.amount = amount;
    }
}
