/*
 * Holds SizeAction's end width and height, set at construction, and the start size, which
 * SizeAction records from the block in begin.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class SizeData extends TemporalData {
    public float startWidth;
    public float startHeight;
    public float endWidth;
    public float endHeight;

    public SizeData(Interpolation interpolation, float durationSeconds, float endWidth, float endHeight) {
        super(interpolation, durationSeconds);
        this.endWidth = endWidth;
        this.endHeight = endHeight;
    }
}
