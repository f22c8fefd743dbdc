/*
 * Holds VolumeAction's start and end volumes; the constructor sets a zero duration.
 */
package app.action.tween;

import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class VolumeData extends TemporalData {
    public float startVolume;
    public float endVolume;

    protected VolumeData() {
        super(null, 0);
    }
}
