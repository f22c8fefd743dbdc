/*
 * Holds a duration and the time left, both starting at zero.
 */
package app.game.core.components;

import com.badlogic.ashley.core.Component;

public class PointComponent implements Component {
    public float duration = 0;
    public float timeLeft = 0;
}
