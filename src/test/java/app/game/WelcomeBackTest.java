package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SaveData;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "long time no see" gift: with remote config's skyfall prediction, a player deep in the
 * mine (past segment 11) back after a week gets a welcome-back bundle, given when he claims it.
 */
public class WelcomeBackTest {

    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        RemoteConfigConst.consts.put("preferred_prediction_method", "skyfall");
        GameHarness.deleteSaves();
        SaveData save = GameHarness.newGameSave();
        save.currentLevel = 5;
        save.mineData.currentSegment = 12;
        save.lastSaved = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
        GameHarness.writeSave(new Json().toJson(save));
        h = GameHarness.start(false);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void aPlayerBackAfterAWeekGetsTheWelcomeBackBundle() {
        h.waitUntil(() -> game.ui.bundleDialog.visible, 15);
        int crystals = h.call(() -> game.progress.getCrystals());
        int chests = h.call(() -> game.progress.getChests().size);
        h.run(() -> ShopTest.click(game.ui.bundleDialog.actor.getItem("claimBtn")));
        h.run(() -> {
            assertFalse(game.ui.bundleDialog.visible);
            assertEquals(crystals + 10, game.progress.getCrystals());
            assertEquals(chests + 2, game.progress.getChests().size);
        });
    }
}
