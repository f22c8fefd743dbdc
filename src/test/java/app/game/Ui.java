package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

/** What a player does to the UI, for the tests: taps, keys, and the scripts of the actors on screen. */
public final class Ui {

    private Ui() {
    }

    /** A tap in the actor's middle. */
    public static void click(Actor actor) {
        clickAt(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** A tap at a point of the actor (its own coordinates): each ClickListener of the actor gets the touch down and, when it takes it, the touch up. */
    public static void clickAt(Actor actor, float x, float y) {
        for (com.badlogic.gdx.scenes.scene2d.EventListener listener : new Array<>(actor.getListeners())) {
            if (listener instanceof com.badlogic.gdx.scenes.scene2d.utils.ClickListener) {
                com.badlogic.gdx.scenes.scene2d.InputEvent event = new com.badlogic.gdx.scenes.scene2d.InputEvent();
                event.setListenerActor(actor);
                event.setTarget(actor);
                event.setType(com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchDown);
                if (((com.badlogic.gdx.scenes.scene2d.utils.ClickListener) listener).touchDown(event, x, y, 0, 0)) {
                    event.setType(com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchUp);
                    ((com.badlogic.gdx.scenes.scene2d.utils.ClickListener) listener).touchUp(event, x, y, 0, 0);
                }
            }
        }
    }

    /**
     * Brings the actor into the view of the scroll pane that holds it, as a player's swipe over the
     * list does (a tap on it still goes through the hit test).
     */
    public static void scrollTo(Actor actor) {
        for (Actor pane = actor.getParent(); pane != null; pane = pane.getParent()) {
            if (pane instanceof ScrollPane) {
                ((ScrollPane) pane).validate();
                Vector2 at = actor.localToAscendantCoordinates(((ScrollPane) pane).getActor(), new Vector2());
                ((ScrollPane) pane).scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight(), true, true);
                ((ScrollPane) pane).updateVisualScroll();
                ((ScrollPane) pane).invalidate();
                ((ScrollPane) pane).validate();
                return;
            }
        }
    }

    /** A key pressed on the desktop, through the game's input processor. */
    public static void key(int keycode) {
        Gdx.input.getInputProcessor().keyDown(keycode);
    }

    /** The scripts of this type on the composites under the root, in drawing order. */
    public static <T> Array<T> scripts(Group root, Class<T> type) {
        Array<T> found = new Array<>();
        collect(root, type, found);
        return found;
    }

    /** Every composite under the root. */
    public static Array<CompositeActor> composites(Group root) {
        Array<CompositeActor> found = new Array<>();
        collect(root, CompositeActor.class, found, true);
        return found;
    }

    /** The composite under the root that carries this script. */
    public static CompositeActor actorOf(Group root, IActorScript script) {
        for (CompositeActor actor : actorsWith(root, script.getClass())) {
            if (actor.getScripts().contains(script, true)) {
                return actor;
            }
        }
        return null;
    }

    /** The composites under the root that carry a script of this type. */
    public static Array<CompositeActor> actorsWith(Group root, Class<?> type) {
        Array<CompositeActor> found = new Array<>();
        collectActors(root, type, found);
        return found;
    }

    /** The composite under the root that carries a script of this type. */
    public static CompositeActor actorWith(Group root, Class<?> type) {
        Array<CompositeActor> found = new Array<>();
        collectActors(root, type, found);
        return found.first();
    }

    private static void collectActors(Actor actor, Class<?> type, Array<CompositeActor> found) {
        if (actor instanceof CompositeActor) {
            for (IActorScript script : ((CompositeActor) actor).getScripts()) {
                if (type.isInstance(script)) {
                    found.add((CompositeActor) actor);
                }
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collectActors(child, type, found);
            }
        }
    }

    private static <T> void collect(Actor actor, Class<T> type, Array<T> found) {
        collect(actor, type, found, false);
    }

    private static <T> void collect(Actor actor, Class<T> type, Array<T> found, boolean actors) {
        if (actors && type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (!actors && actor instanceof CompositeActor) {
            for (IActorScript script : ((CompositeActor) actor).getScripts()) {
                if (type.isInstance(script)) {
                    found.add(type.cast(script));
                }
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, found, actors);
            }
        }
    }
}
