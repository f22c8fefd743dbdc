package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Taps as the player makes them: a click on a HUD actor, a tap on the world through the game's input. */
final class Taps {

    private Taps() {
    }

    /** Calls the actor's click listeners as scene2d does when the actor is tapped. */
    static void click(Actor actor) {
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchUp);
        event.setListenerActor(actor);
        event.setTarget(actor);
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(event, actor.getWidth() / 2, actor.getHeight() / 2);
            }
        }
    }

    /** A short tap at the screen point, through the game's input processor (touch down, then up). */
    static void tapScreen(int x, int y) {
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }
}
