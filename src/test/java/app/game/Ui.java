package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

/** What a player does to the UI, for the tests: taps, keys, and the scripts of the actors on screen. */
public final class Ui {

    private Ui() {
    }

    /** A tap in the actor's middle: each ClickListener of the actor gets the touch down and, when it takes it, the touch up. */
    public static void click(Actor actor) {
        clickAt(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** A tap at a point of the actor (its own coordinates). */
    public static void clickAt(Actor actor, float x, float y) {
        for (EventListener listener : new Array<>(actor.getListeners())) {
            if (listener instanceof ClickListener) {
                InputEvent event = new InputEvent();
                event.setListenerActor(actor);
                event.setTarget(actor);
                event.setType(InputEvent.Type.touchDown);
                if (((ClickListener) listener).touchDown(event, x, y, 0, 0)) {
                    event.setType(InputEvent.Type.touchUp);
                    ((ClickListener) listener).touchUp(event, x, y, 0, 0);
                }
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
