package app.game.core.components;

import app.engine.ecs.core.ComponentLifecycle;
import app.engine.framework.audio.MusicTrack;

/**
 * The track starts null; not poolable, so nothing clears it.
 */
public class ItemComponent implements ComponentLifecycle {
    public MusicTrack track;
}
