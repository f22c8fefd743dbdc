package app.world.segment;

import static org.junit.Assert.*;

import app.core.EventBus;
import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The building jobs from a returning player's save (saves/Demolisher: intro and tutorial done, eight
 * segments cleared, money to spend): build on the rooftop, open the building's dialog, upgrade it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildingJobsTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() throws Exception {
        GameHarness.deleteSaves();
        Path prefs = Paths.get(System.getProperty("user.home"), ".prefs");
        Files.createDirectories(prefs);
        Files.copy(BuildingJobsTest.class.getResourceAsStream("/saves/Demolisher"), prefs.resolve("Demolisher"),
                StandardCopyOption.REPLACE_EXISTING);
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** Fires a tap (touch down and up) at the actor's listeners, as the stage would. */
    static void tap(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setListenerActor(actor);
            event.setTarget(actor);
            for (EventListener listener : actor.getListeners()) {
                listener.handle(event);
            }
        }
    }

    static Table newBuildingItems() {
        for (Actor actor : ((Group) g.buildingDialog.dialog.getItem("container")).getChildren()) {
            if (actor instanceof ScrollPane) {
                return (Table) ((ScrollPane) actor).getActor();
            }
        }
        return null;
    }

    @Test
    public void job16BuildOnTheRooftop() {
        long[] cash = new long[1];
        h.run(() -> {
            cash[0] = g.player.getCash().getValue();
            g.getPlayScreen().shaftController.moveToRooftop();
        });
        h.waitUntil(() -> g.buildingDialog.visible && newBuildingItems().getChildren().size > 0, 10);
        AbstractBuildingScript script = h.call(() -> {
            int floors = g.getPlayScreen().getSpaceScene().getTopgroundCount();
            tap(((CompositeActor) newBuildingItems().getChildren().get(0)).getItem("buildBtn"));
            return null;
        });
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getTopgroundCount() == 2, 10);
        AbstractBuildingScript built = h.call(() -> g.getPlayScreen().getSpaceScene().getTopgroundScript(1));
        h.run(() -> {
            assertEquals("smelting_building", built.getBlueprint().id);
            assertEquals(cash[0] - 200, g.player.getCash().getValue());
            assertTrue(built.isDeploying());
        });
        h.waitUntil(() -> built.getVO().isDeployed, 20);
    }
}
