/*
 * Holds SkinPositionAction's target position and item name, set at construction, and the start
 * position recorded in begin.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class SkinPositionData extends TimedNamedData {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public SkinPositionData(Interpolation interpolation, float durationSeconds, float endX, float endY, String name) {
        super(interpolation, durationSeconds, name);
        this.endX = endX;
        this.endY = endY;
    }
}
