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

    /** The clip's name and the id its play or loop call returned. */
    public String soundName;
    public long soundId;
    /** The same clip as sound, under the name the effect system uses; set with it. */
    public Sound effect;
    /** Loudness at the source, before distance fades it. */
    public float volume;
    public float speed;
    public float range;
    /** A looping sound plays until it is removed; others end when elapsed reaches duration. */
    public boolean looping;
    /** Horizontal position of the source, which the effect system measures the hero's distance from. */
    public float startX;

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
        soundName = null;
        soundId = 0;
        effect = null;
        volume = 0;
        speed = 0;
        range = 0;
        looping = false;
        startX = 0;
    }
}
