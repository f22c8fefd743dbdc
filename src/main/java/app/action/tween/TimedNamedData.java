/*
 * Base for the data types that target one container item: it adds the item's key, name, to the
 * interpolation and duration of TemporalData.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class TimedNamedData extends TemporalData {
    public String name;

    public TimedNamedData(Interpolation interpolation, float durationSeconds, String name) {
        super(interpolation, durationSeconds);
        this.name = name;
    }
}
