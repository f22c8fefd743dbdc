package app.game;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Movie mode of the expedition scenes: the HUD fades out and takes no touches, its buttons hide
 * and the world ignores input, until the scene hands control back
 * (IronExpeditionBuildingScript.restoreMainView undoes each step).
 */
public class MovieMode {

    private final GameScreen game;

    public MovieMode(GameScreen game) {
        this.game = game;
    }

    public void begin() {
        game.getPlayScreen().header.root.setTouchable(Touchable.disabled);
        game.getPlayScreen().header.root.addAction(Actions.fadeOut(0.3f));
        game.getPlayScreen().buttons.hide();
        game.input.disable();
    }
}
