package app.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Taps as the player makes them: a tap on a HUD or dialog actor, a tap on the world through the game's input. */
final class Taps {

    private Taps() {
    }

    /** Presses and releases the pointer over the actor's centre, as scene2d hands a tap to its listeners. */
    static void click(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(point.x);
            event.setStageY(point.y);
            event.setPointer(0);
            event.setButton(0);
            // The release comes with the event below, so the stage keeps no touch focus for it.
            event.setTouchFocus(false);
            actor.fire(event);
        }
    }

    /** A short tap at the screen point, through the game's input processor (touch down, then up). */
    static void tapScreen(int x, int y) {
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }
}
