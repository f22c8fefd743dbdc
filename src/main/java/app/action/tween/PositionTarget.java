/*
 * Holds one tween's target position, plus start coordinates that the tween action fills in when
 * the tween begins.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class PositionTarget extends TimedNamedData {
    public float startX;
    public float startY;

    public float endX;
    public float endY;

    public PositionTarget(Interpolation interpolation, float duration, float endX, float endY, String name) {
        super(interpolation, duration, name);
        this.endX = endX;
        this.endY = endY;
    }
}
