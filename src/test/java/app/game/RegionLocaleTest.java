package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.GameProgress;
import java.util.Locale;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A new game on a machine whose locale has a country (en_US): the game runs in the language it offers. */
public class RegionLocaleTest {
    static GameHarness h;

    @BeforeClass
    public static void start() {
        Locale.setDefault(Locale.US);
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void thePlayScreenAndTheSettingsPanelOpenInEnglish() {
        h.run(() -> Ui.click(h.game.getPlayScreen().hud.findActor("menuBtn")));
        h.frames(20);
        h.run(() -> {
            assertTrue(h.game.getPlayScreen().hud.settingsPanel.getRoot().isVisible());
            assertEquals("en", GameProgress.getLanguageCode());
        });
    }
}
