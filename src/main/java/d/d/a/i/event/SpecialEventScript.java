/*
 * Base for event scripts that run as Ashley entity systems tied to a GameScreen. Subclasses draw
 * in render, clean up in onRemove, and may react in onShow.
 */
package d.d.a.i.event;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import com.badlogic.ashley.core.EntitySystem;
import app.game.GameScreen;

public abstract class SpecialEventScript extends EntitySystem {
    protected boolean active;
    public GameScreen game;

    public SpecialEventScript(GameScreen screen) {
        game = screen;
    }

    public boolean isActive() {
        return active;
    }

    public abstract void render(PolygonSpriteBatch batch);

    public abstract void onRemove();

    public void onShow() {
    }
}
