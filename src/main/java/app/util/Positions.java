/*
 * Holds three fixed coordinate pairs in one public static array that any code can read or replace.
 */
package app.util;

import com.badlogic.gdx.math.Vector2;

public class Positions {

    public static Vector2[] positions = new Vector2[]{
            new Vector2(28, 220),
            new Vector2(35, -20),
            new Vector2(270, -20)
    };
}
