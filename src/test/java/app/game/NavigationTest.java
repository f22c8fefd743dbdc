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
 * Job 12: the HUD's buttons move the shaft's camera between the crossroad, the buildings' rooftop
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
        h.waitUntilStill(() -> lift.getItem("down"), 10); // the lift slides in before a player taps it
        h.run(() -> Taps.click(lift.getItem("down")));
        waitForMode(game, ShaftController.Mode.CROSSROAD);
        // DISTANCE shows in the mine only (its path slides it off the right edge above)
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        waitForMode(game, ShaftController.Mode.MINE);
        h.waitUntilStill(() -> distance.getItem("upAll"), 10);
        h.run(() -> Taps.click(distance.getItem("upAll")));
        waitForMode(game, ShaftController.Mode.CROSSROAD);
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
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

    private static void waitForMode(GameScreen game, ShaftController.Mode mode) {
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == mode, 20);
        // the camera's move ends and the HUD's parts slide to their places before a player taps
        h.frames(40);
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
