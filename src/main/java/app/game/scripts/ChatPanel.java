package app.game.scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Click handle of a menu button: makes the button's actor touchable and routes listeners to it.
 */
public class ChatPanel {
    private final Actor actor;

    public ChatPanel(Actor actor) {
        this.actor = actor;
        actor.setTouchable(Touchable.enabled);
    }

    public void addListener(EventListener listener) {
        actor.addListener(listener);
    }
}
