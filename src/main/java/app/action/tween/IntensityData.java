package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class IntensityData extends TemporalData {
    public float startValue;
    public float endValue;

    /**
     * Only the end intensity is given; the action fills startValue at begin.
     */
    public IntensityData(Interpolation interpolation, float durationSeconds, float endValue) {
        super(interpolation, durationSeconds);
        this.endValue = endValue;
    }
}
