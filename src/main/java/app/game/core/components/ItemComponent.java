/*
 * Attaches a Music track to an entity.
 */
package app.game.core.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.audio.Music;

public class ItemComponent implements Component {
    public Music track;
}
