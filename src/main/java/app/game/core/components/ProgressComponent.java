package app.game.core.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;

public class ProgressComponent implements Component, Pool.Poolable {
    public float progress;
    public float elapsed;
    public float total;
    public float duration;
    public long startTime;
    public Sound sound;
    public String label;
    public float scale = 1.0f;
    public boolean finished;

    /**
     * The label is reset to an empty string, not null, and scale goes back to 1.
     */
    @Override
    public void reset() {
        progress = 0;
        scale = 1.0f;
        sound = null;
        label = "";
        startTime = 0;
        duration = 0;
        elapsed = 0;
        total = 0;
        finished = false;
    }
}
