package app.game.core.components;

import com.badlogic.ashley.core.Component;

/**
 * Not poolable; a new instance starts at zero.
 */
public class PointComponent implements Component {
    public float x = 0;
    public float y = 0;
}
