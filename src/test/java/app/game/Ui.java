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

    /** A tap in the actor's middle on screen, as a player makes it. */
    public static void click(Actor actor) {
        clickAt(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** Whether the actor's middle lies within the screen's width (a panel that slides in from a side is there). */
    public static boolean onScreen(Actor actor) {
        Vector2 screen = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        Viewport viewport = actor.getStage().getViewport();
        return screen.x >= viewport.getScreenX() && screen.x < viewport.getScreenX() + viewport.getScreenWidth();
    }

    /**
     * A tap at a point of the actor (its own coordinates) as a player makes it: at that point of the
     * screen, through the stage that holds the actor (its hit test, then its touch down and up, which
     * route the events as in play). Fails, naming the actor, when it is hidden (itself or a parent),
     * off the screen, or under another actor there.
     */
    public static void clickAt(Actor actor, float x, float y) {
        String name = name(actor);
        Stage stage = actor.getStage();
        if (stage == null) {
            throw new AssertionError(name + " is not on the stage");
        }
        for (Actor shown = actor; shown != null; shown = shown.getParent()) {
            if (!shown.isVisible()) {
                throw new AssertionError(name + " is hidden" + (shown == actor ? "" : " (" + name(shown) + " is hidden)"));
            }
        }
        Vector2 screen = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        int screenX = Math.round(screen.x);
        int screenY = Math.round(screen.y);
        Viewport viewport = stage.getViewport();
        int glY = Gdx.graphics.getHeight() - screenY;
        if (screenX < 0 || screenY < 0 || screenX >= Gdx.graphics.getWidth() || screenY >= Gdx.graphics.getHeight()
                || screenX < viewport.getScreenX() || screenX >= viewport.getScreenX() + viewport.getScreenWidth()
                || glY < viewport.getScreenY() || glY > viewport.getScreenY() + viewport.getScreenHeight()) {
            throw new AssertionError(name + " is off the screen, at " + screenX + "," + screenY + " of "
                    + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight());
        }
        Vector2 at = stage.screenToStageCoordinates(new Vector2(screenX, screenY));
        Actor hit = stage.hit(at.x, at.y, true);
        if (hit == null || !hit.isDescendantOf(actor)) {
            throw new AssertionError(name + " at " + screenX + "," + screenY + " is under "
                    + (hit == null ? "nothing that takes a tap" : (hit.isDescendantOf(actor.getParent()) ? "another " : "") + name(hit)
                    + " (" + hit.getClass().getSimpleName() + " " + (int) hit.getX() + "," + (int) hit.getY() + " " + (int) hit.getWidth() + "x" + (int) hit.getHeight() + ")"));
        }
        stage.touchDown(screenX, screenY, 0, Input.Buttons.LEFT);
        stage.touchUp(screenX, screenY, 0, Input.Buttons.LEFT);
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

    /** The actor's name with its parents' names, for a failure. */
    public static String name(Actor actor) {
        StringBuilder path = new StringBuilder();
        for (Actor named = actor; named != null && named.getParent() != null; named = named.getParent()) {
            String own = named.getName() != null ? named.getName() : named.getClass().getSimpleName();
            path.insert(0, path.length() == 0 ? own : own + "/");
        }
        return path.length() == 0 ? String.valueOf(actor) : path.toString();
    }

    /** Closes a dialog as a player does: a tap on the X that the dialog binds (its close or back button), else on its OK or CONFIRM. */
    public static void close(app.ui.dialog.BaseDialog dialog) {
        for (Class<?> type = dialog.getClass(); type != null; type = type.getSuperclass()) {
            for (String field : new String[] {"backButton", "closeButton", "closeBtn"}) {
                try {
                    java.lang.reflect.Field bound = type.getDeclaredField(field);
                    bound.setAccessible(true);
                    Object button = bound.get(dialog);
                    if (button instanceof Actor && ((Actor) button).isVisible() && ((Actor) button).getStage() != null) {
                        click((Actor) button);
                        return;
                    }
                } catch (ReflectiveOperationException e) {
                    // not a field of this class
                }
            }
        }
        for (String button : new String[] {"okBtn", "confirmBtn"}) {
            Actor shown = dialog.actor.findActor(button);
            if (shown != null && shown.isVisible()) {
                click(shown);
                return;
            }
        }
        throw new AssertionError(name(dialog.actor) + " shows no button that closes it");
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
