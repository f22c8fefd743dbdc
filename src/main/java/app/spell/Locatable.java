package app.spell;

import com.badlogic.gdx.math.C;

/**
 * Contract for an object that exposes a position and height and accepts a progress percent.
 */
public interface Locatable {
    void setProgress(float percent);

    C getPosition();

    float getHeight();
}
