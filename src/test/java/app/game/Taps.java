package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Taps as the player makes them: a tap on a HUD or dialog actor, a tap on the world through the game's input. */
public final class Taps {

    private Taps() {
    }

    /** A tap in the actor's middle on screen, through its stage (Ui.click). */
    static void click(Actor actor) {
        Ui.click(actor);
    }

    /** A player's tap where the actor sits on screen, through the game's input, whether it shows or not (Ui.click fails on a hidden one). */
    public static void tapWhere(Actor actor) {
        com.badlogic.gdx.math.Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tapScreen(Math.round(at.x), Math.round(at.y));
    }

    /** A short tap at the screen point, through the game's input processor (touch down, then up). */
    public static void tapScreen(int x, int y) {
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }
}
