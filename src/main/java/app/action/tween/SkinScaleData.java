package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class SkinScaleData extends TimedNamedData {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    /**
     * Only the end scales are given; the action fills the start at begin.
     */
    public SkinScaleData(Interpolation interpolation, float durationSeconds, String name, float endX, float endY) {
        super(interpolation, durationSeconds, name);
        this.endX = endX;
        this.endY = endY;
    }
}
