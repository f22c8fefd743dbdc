/*
 * Holds a shake's start and end position and its frequency; the constructor sets a zero duration,
 * which ActionFactory.shake then replaces.
 */
package app.action.tween;

import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class ShakeData extends TemporalData {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float frequency;

    protected ShakeData() {
        super(null, 0);
    }
}
