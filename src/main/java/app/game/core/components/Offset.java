/*
 * Position offset for an entity, zero on both axes by default.
 */
package app.game.core.components;

import com.badlogic.ashley.core.Component;

public class Offset implements Component {
    public float x = 0;
    public float y = 0;
}
