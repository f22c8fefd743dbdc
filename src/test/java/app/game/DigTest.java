package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.components.LootComponent;
import com.badlogic.ashley.core.Family;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.save.counter.IntCounter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From a new game, GO DOWN takes the camera to the mine; taps there cast the first equipped
 * spell, which breaks blocks; the shaft goes deeper and the loot of the blocks reaches the warehouse and
 * flies to the HUD.
 */
public class DigTest {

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
    public void tapsInTheMineBreakBlocksAndTheirLootReachesTheWarehouse() {
        GameScreen game = h.game;
        int[] loot = new int[1];
        h.run(() -> {
            EventBus.addListener(new EventListener() {
                public String[] getEvents() {
                    return new String[] {"LOOT_DROPPED"};
                }

                public GameMode[] getModes() {
                    return null;
                }

                public void onEvent(String event, Object data) {
                    loot[0]++;
                }
            });
            Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        });
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        int firstBlock = h.call(() -> game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
        int stock = h.call(() -> stock(game));
        int flying = 0;
        // The first rows drop nothing; six blocks reach rows that drop.
        for (int i = 0; i < 200 && h.call(() -> game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) < firstBlock + 6; i++) {
            // A popup that opens meanwhile (an offer, a new quest) is closed, as the player would.
            h.run(() -> {
                if (game.ui.isDialogOpen()) {
                    game.ui.closeAllDialogs();
                }
                // The block's middle, where its name banner floats over it.
                Taps.tapScreen(200, 530);
            });
            h.frames(10);
            flying = Math.max(flying, h.call(() -> game.engine.getEntitiesFor(Family.all(LootComponent.class).get()).size()));
        }
        // The last block's loot may drop a few frames after it breaks.
        h.waitUntil(() -> loot[0] >= 6, 10);
        h.run(() -> {
            assertEquals(firstBlock + 6, game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
            assertEquals(6, loot[0]);
            assertTrue("the warehouse holds the loot", stock(game) > stock);
        });
        assertTrue("the loot flies to the HUD", flying > 0);
        // Quick taps break the next block while the camera still follows the last one down: the camera
        // stops at the mine, and the new-building panel of an empty floor stays shut.
        h.run(() -> {
            for (int i = 0; i < 40 && game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex() < firstBlock + 8; i++) {
                Taps.tapScreen(100, 550);
            }
        });
        h.frames(30);
        h.run(() -> {
            assertEquals(firstBlock + 8, game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
            assertEquals(ShaftController.Mode.MINE, game.getPlayScreen().shaft.getMode());
            assertFalse("the new-building panel stays shut", game.buildingDialog.visible);
        });
    }

    /** The loot of a broken block shows: it fades in as it drops, before it flies to the HUD. */
    @Test
    public void theBrokenBlocksLootShows() {
        GameScreen game = h.game;
        h.run(() -> {
            if (game.getPlayScreen().shaft.getMode() != ShaftController.Mode.MINE) {
                Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
            }
        });
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        float[] shown = {0};
        for (int i = 0; i < 200 && shown[0] < 1; i++) {
            h.run(() -> {
                if (game.ui.isDialogOpen()) {
                    game.ui.closeAllDialogs();
                }
                Taps.tapScreen(200, 530);
                for (com.badlogic.ashley.core.Entity loot : game.engine.getEntitiesFor(Family.all(LootComponent.class).get())) {
                    shown[0] = Math.max(shown[0], loot.getComponent(app.game.core.components.ParticleEffectComponent.class).item.alpha);
                }
            });
            h.frames(10);
        }
        assertEquals(1f, shown[0], 0.001f);
    }

    /** A block's two drops of the same cost (coal and dust, 1 each) both show on the loot panel. */
    @Test
    public void dropsOfEqualCostBothShowOnTheLootPanel() {
        GameScreen game = h.game;
        h.run(() -> {
            app.model.DropBundle drop = new app.model.DropBundle();
            drop.addDrop("coal", 3);
            drop.addDrop("dust", 2);
            EventBus.dispatch("LOOT_DROPPED", drop);
            com.uwsoft.editor.renderer.scene2d.CompositeActor group = game.menu.root.getItem("dropWidget", com.uwsoft.editor.renderer.scene2d.CompositeActor.class).getItem("resourceGroup", com.uwsoft.editor.renderer.scene2d.CompositeActor.class);
            assertTrue(group.getItem("item0").isVisible());
            assertTrue(group.getItem("item1").isVisible());
        });
    }

    private static int stock(GameScreen game) {
        int sum = 0;
        for (IntCounter amount : game.player.getMaterials().values()) {
            sum += amount.get();
        }
        return sum;
    }
}
