package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.prediction.BlockController;
import app.save.counter.IntCounter;
import app.tutorial.TutorialController;
import app.world.block.CorruptedBlock;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The last block of the first segment is the zone's corrupted block (its miniBoss in
 * planet_config.xml); reached by digging, the mining panel's banner names it, it takes hits and,
 * broken, it gives its reward of resources. The player has finished the tutorial (a returning
 * player's save).
 */
public class BossTest {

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
    public void theCorruptedBlockShowsItsBannerTakesHitsAndGivesItsReward() {
        GameScreen game = h.game;
        h.run(() -> {
            game.player.setTutorialState(TutorialController.TutorialStep.END.getIndex());
            Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        });
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        dig(game, 8);
        int stock = h.call(() -> {
            BlockController mine = game.getPlayScreen().getCurrentLocation();
            assertEquals(BlockController.ZoneType.CORRUPTED, mine.getZoneType());
            assertTrue(mine.getBlock() instanceof CorruptedBlock);
            return stock(game);
        });
        h.frames(60);
        h.run(() -> {
            CompositeActor banner = game.getPlayScreen().hud.spellUpgradePanel.getRootActor().getItem("plastInfo", CompositeActor.class);
            assertTrue(banner.getItem("corruptedBlock").isVisible());
        });
        dig(game, 9);
        h.run(() -> assertTrue("the reward", stock(game) >= stock + 15));
    }

    /** Taps the mine until the block of this index is the current one. */
    private static void dig(GameScreen game, int block) {
        for (int i = 0; i < 400 && h.call(() -> game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) < block; i++) {
            // A popup that opens meanwhile (an offer, a new quest) is closed, as the player would.
            h.run(() -> {
                if (game.ui.isDialogOpen()) {
                    game.ui.closeAllDialogs();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(10);
        }
        assertEquals(block, (int) h.call(() -> game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()));
    }

    private static int stock(GameScreen game) {
        int sum = 0;
        for (IntCounter amount : game.player.getMaterials().values()) {
            sum += amount.get();
        }
        return sum;
    }
}
