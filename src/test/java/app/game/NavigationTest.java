package app.game;

import app.camera.ShaftController;
import app.screen.effects.LocationScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.triggers.action.TriggerAction;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HUD's buttons move the shaft's camera between the crossroad, the buildings' rooftop
 * and the mine (GO UP, the lift's down button, the lift's down-all and up-all buttons, GO DOWN); a
 * swipe up in the mine returns to the crossroad; once terraforming is unlocked (by its trigger),
 * sideways swipes go to the terraforming planet and back to the Earth.
 */
public class NavigationTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theLiftButtonsAndSwipesMoveTheCamera() {
        GameScreen game = h.game;
        CompositeActor lift = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("buildingLift"));
        CompositeActor distance = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("distance"));
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goUpBtn")));
        waitForMode(game, ShaftController.Mode.ROOFTOP);
        tapOnScreen(() -> lift.getItem("down")); // the lift slides in before a player taps it
        waitForMode(game, ShaftController.Mode.CROSSROAD);
        // DISTANCE shows in the mine only (its path slides it off the right edge above)
        tapOnScreen(() -> game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        waitForMode(game, ShaftController.Mode.MINE);
        tapOnScreen(() -> distance.getItem("upAll"));
        waitForMode(game, ShaftController.Mode.CROSSROAD);
        tapOnScreen(() -> game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        waitForMode(game, ShaftController.Mode.MINE);
        swipe(200, 330, 0, 200);
        waitForMode(game, ShaftController.Mode.CROSSROAD);

        h.run(() -> TriggerAction.create(new XmlReader().parse("<feature_unlock>terraforming</feature_unlock>")).getModes());
        swipe(250, 520, -150, 0);
        h.waitUntil(() -> game.getPlayScreen().location == LocationScreen.LocationType.TERRAFORMING, 20);
        h.frames(30);
        swipe(100, 520, 150, 0);
        h.waitUntil(() -> game.getPlayScreen().location == LocationScreen.LocationType.EARTH, 20);
    }

    @Test
    public void theLiftStillMovesAfterAMoveDownRefusedAtTheMine() {
        GameScreen game = h.game;
        CompositeActor distance = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("distance"));
        // a new game starts at the crossroad, where DISTANCE is off the screen: GO DOWN takes the shaft to the mine
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        waitForMode(game, ShaftController.Mode.MINE);
        h.waitUntilStill(() -> distance.getItem("down"), 10);
        // v at the mine's bottom goes nowhere; ^ then still takes the shaft up to the crossroad.
        h.run(() -> Taps.click(distance.getItem("down")));
        h.frames(30);
        h.run(() -> Taps.click(distance.getItem("up")));
        waitForMode(game, ShaftController.Mode.CROSSROAD);
    }

    /**
     * A control is tapped once it has slid into the window with the camera (a long ride is slow on a loaded machine),
     * its middle inside, and stands still there, in the frame that finds it so.
     */
    private static void tapOnScreen(java.util.concurrent.Callable<com.badlogic.gdx.scenes.scene2d.Actor> control) {
        com.badlogic.gdx.math.Vector2 last = new com.badlogic.gdx.math.Vector2(Float.NaN, Float.NaN);
        long[] lastFrame = {-10};
        h.waitUntil(() -> {
            if (Gdx.graphics.getFrameId() - lastFrame[0] < 5) {
                return false;
            }
            lastFrame[0] = Gdx.graphics.getFrameId();
            com.badlogic.gdx.scenes.scene2d.Actor button = control.call();
            com.badlogic.gdx.math.Vector2 at = button.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(button.getWidth() / 2, button.getHeight() / 2));
            boolean still = at.equals(last);
            last.set(at);
            if (still && at.x >= 0 && at.y >= 0 && at.x <= button.getStage().getWidth() && at.y <= button.getStage().getHeight() && HudFaultsTest.tapReaches(button)) {
                Taps.click(button);
                return true;
            }
            return false;
        }, 90);
    }

    private static void waitForMode(GameScreen game, ShaftController.Mode mode) {
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == mode, 90); // a long ride is slow on a loaded machine
        // the ride ends, the camera standing still, before a player taps (tapOnScreen waits for the HUD's parts)
        float[] last = {Float.NaN};
        long[] lastFrame = {-10};
        h.waitUntil(() -> {
            if (Gdx.graphics.getFrameId() - lastFrame[0] < 5) {
                return false;
            }
            lastFrame[0] = Gdx.graphics.getFrameId();
            float y = game.getPlayScreen().shaft.getCamera().getCamera().y;
            boolean still = y == last[0];
            last[0] = y;
            return still;
        }, 90);
    }

    /** A quick drag of the pointer through the game's input, from a window point over the shaft. */
    private static void swipe(int x, int y, int dx, int dy) {
        h.run(() -> {
            Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
            Gdx.input.getInputProcessor().touchDragged(x + dx, y + dy, 0);
            Gdx.input.getInputProcessor().touchUp(x + dx, y + dy, 0, 0);
        });
    }
}
