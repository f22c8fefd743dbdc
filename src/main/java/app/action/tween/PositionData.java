/*
 * Holds PositionAction's target position, set at construction, and the start position, which
 * PositionAction records from the block in begin.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class PositionData extends TemporalData {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public PositionData(Interpolation interpolation, float durationSeconds, float endX, float endY) {
        super(interpolation, durationSeconds);
        this.endX = endX;
        this.endY = endY;
    }
}
