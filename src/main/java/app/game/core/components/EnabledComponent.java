/*
 * Per-entity on/off flag, which starts on.
 */
package app.game.core.components;

import com.badlogic.ashley.core.Component;

public class EnabledComponent implements Component {
    public boolean enabled = true;
}
