package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.XmlReader;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.triggers.action.TriggerAction;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The transfer (cave) button stays hidden until the trigger of triggers.xml unlocks the
 * transfer feature; then it shows, and a tap on it sends the camera to the cave segment (113).
 */
public class CaveTest {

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
    public void theCaveButtonShowsOnceUnlockedAndTakesThePlayerToTheCave() {
        GameScreen game = h.game;
        CompositeActor cave = h.call(() -> (CompositeActor) game.getPlayScreen().hud.root.getItem("transferBtn"));
        h.run(() -> {
            assertFalse(cave.isVisible());
            TriggerAction.create(new XmlReader().parse("<feature_unlock>transfer</feature_unlock>")).getModes();
            assertTrue(cave.isVisible());
            Taps.click(cave);
            assertEquals(113, game.getPlayScreen().shaft.getSegmentIndex());
            assertTrue(game.getPlayScreen().shaft.isBlocked());
        });
    }
}
