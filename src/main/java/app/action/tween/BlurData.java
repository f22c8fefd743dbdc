/*
 * Holds the blur's amplitude and duration, the start position BlurAction records in begin, and the
 * game screen read from EventBus at construction.
 */
package app.action.tween;

import app.game.GameScreen;
import app.core.EventBus;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

public class BlurData extends TemporalData {
    public GameScreen game;
    public float startX;
    public float startY;
    public float amplitude;

    public BlurData(float amp, float duration) {
        super(null, duration);
        this.amplitude = amp;
        game = EventBus.getGame();
    }
}
