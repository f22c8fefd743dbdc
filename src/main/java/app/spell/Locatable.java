/*
 * Contract for an object that reports a position and height and accepts a progress percentage.
 */
package app.spell;

import com.badlogic.gdx.math.Vector2;

public interface Locatable {
    void setProgress(float percent);

    Vector2 getPosition();

    float getHeight();
}
