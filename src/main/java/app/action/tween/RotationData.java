package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class RotationData extends TemporalData {
    public float startValue;
    public float endValue;

    /**
     * Only the end angle in degrees is given; the action fills startValue at begin.
     */
    public RotationData(Interpolation interpolation, float durationSeconds, float endValue) {
        super(interpolation, durationSeconds);
        this.endValue = endValue;
    }
}
