/*
 * Holds the camera start and end positions for ViewPortPanAction; the constructor sets a null
 * interpolation and a zero duration.
 */
package app.action.tween;

import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class ViewPortData extends TemporalData {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    protected ViewPortData() {
        super(null, 0);
    }
}
