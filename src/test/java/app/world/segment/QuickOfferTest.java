package app.world.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The quick offer (job 49): a building whose coins the player lacks is not built; below the
 * quick-offer level (remote config's shop_quickoffer_level_range) the shop opens on its coin packs, from it
 * with its quick offer.
 */
public class QuickOfferTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() throws Exception {
        GameHarness.deleteSaves();
        Path prefs = Paths.get(System.getProperty("user.home"), ".prefs");
        Files.createDirectories(prefs);
        Files.copy(QuickOfferTest.class.getResourceAsStream("/saves/Demolisher"), prefs.resolve("Demolisher"),
                StandardCopyOption.REPLACE_EXISTING);
        h = GameHarness.start(false);
        g = h.game;
        BuildingJobsTest.g = g;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void aBuildingThatCantBePaidOpensTheShopOnItsCoinPacks() {
        h.run(() -> {
            g.player.addCash(-g.player.getCash().getValue());
            g.getPlayScreen().shaftController.moveToRooftop();
        });
        h.waitUntil(() -> g.buildingDialog.visible && BuildingJobsTest.newBuildingItems().getChildren().size > 0, 10);
        h.run(() -> {
            assertTrue(g.player.getLevel() < 25);
            assertFalse(g.ui.shopScreen.visible);
            BuildingJobsTest.tap(((CompositeActor) BuildingJobsTest.newBuildingItems().getChildren().get(0)).getItem("buildBtn"));
            assertEquals(1, g.getPlayScreen().getSpaceScene().getTopgroundCount());
            assertTrue(g.ui.shopScreen.visible);
            g.ui.shopScreen.hide();
            // From the quick-offer level on, the shop shows its quick offer of chests and coins.
            g.player.setCurrentLevel(25);
            BuildingJobsTest.tap(((CompositeActor) BuildingJobsTest.newBuildingItems().getChildren().get(0)).getItem("buildBtn"));
            assertEquals(1, g.getPlayScreen().getSpaceScene().getTopgroundCount());
            assertTrue(g.ui.shopScreen.visible);
            assertTrue(g.ui.shopScreen.getSpecialOffers().offerModel.isActive());
            assertTrue(holds(g.ui.shopScreen.actor, "FinishNowListener"));
        });
    }

    /** Whether the actor or one in its tree has a listener of the named class (the quick offer's refresh button). */
    static boolean holds(Actor actor, String listener) {
        for (EventListener l : actor.getListeners()) {
            if (l.getClass().getSimpleName().equals(listener)) {
                return true;
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (holds(child, listener)) {
                    return true;
                }
            }
        }
        return false;
    }
}
