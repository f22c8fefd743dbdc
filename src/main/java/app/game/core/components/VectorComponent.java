/*
 * Attaches a Rectangle to an entity; it stays null until assigned.
 */
package app.game.core.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;

public class VectorComponent implements Component {
    public Rectangle vector;
}
