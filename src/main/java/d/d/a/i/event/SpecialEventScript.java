package d.d.a.i.event;

import com.badlogic.gdx.graphics.g2d.q;

import game.lib.systems.core.BaseSystem;
import app.game.GameScreen;

/**
 * Base for event scripts. Subclasses must supply render and onRemove, while onShow does nothing
 * unless overridden.
 */
public abstract class SpecialEventScript extends BaseSystem {
    protected boolean active;
    public GameScreen game;

    public SpecialEventScript(GameScreen screen) {
        game = screen;
    }

    public boolean isActive() {
        return active;
    }

    public abstract void render(q batch);

    public abstract void onRemove();

    public void onShow() {
    }
}
