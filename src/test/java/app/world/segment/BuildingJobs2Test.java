package app.world.segment;

import static org.junit.Assert.*;

import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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

/** More building jobs from the returning player's save (saves/Demolisher): electricity, boost all, a recipe. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildingJobs2Test {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() throws Exception {
        GameHarness.deleteSaves();
        Path prefs = Paths.get(System.getProperty("user.home"), ".prefs");
        Files.createDirectories(prefs);
        Files.copy(BuildingJobs2Test.class.getResourceAsStream("/saves/Demolisher"), prefs.resolve("Demolisher"),
                StandardCopyOption.REPLACE_EXISTING);
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void t1Job23ElectricityBoxOpensTheBalance() {
        h.run(() -> {
            CompositeActor box = (CompositeActor) g.menu.root.getItem("electricityBox");
            BuildingJobsTest.tap(box);
            assertTrue(g.dialogs.electricityDialog.visible);
            CompositeActor bar = (CompositeActor) g.dialogs.electricityDialog.getActor().getItem("progressBar");
            int used = (int) (float) g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("usingElectricity", 0f);
            int produced = (int) (float) g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("producedElectricity", 0f);
            String text = null;
            for (com.badlogic.gdx.scenes.scene2d.Actor a : bar.getChildren()) {
                if (a instanceof Label) text = ((Label) a).getText().toString();
            }
            System.out.println("ELEC " + text + " scripts=" + g.getPlayScreen().getSpaceScene().getElectricityScripts().size);
            assertEquals(used + "/" + produced, text);
        });
    }
}
