package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.number.BigNumber;
import app.prediction.BlockController;
import app.save.counter.IntCounter;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import enemy.boss.BossBase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The last block of the zone's twelfth segment (block 107) is the zone's main boss (the
 * mainBoss row of planet_config.xml); reached by digging, the mining panel's banner shows the boss
 * and its name, it takes hits and, broken, gives its reward. The save is a player's who has dug to
 * the boss's segment, raised his mining level on the way and broken the segment's first eight
 * blocks. Past it the next zone's blocks break as the first zone's do.
 */
public class MainBossTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = startDeep(30, 11);
    }

    /**
     * A player who has dug to the segment, raised his mining level on the way and broken the
     * segment's first eight blocks.
     */
    static GameHarness startDeep(int level, int segment) {
        GameHarness.deleteSaves();
        SaveData save = GameHarness.newGameSave();
        // A player this deep has raised his mining level along the way.
        save.currentLevel = level;
        // and has built his smelter: the trigger that takes the camera up to build one stays away
        BuildingVO smelter = new BuildingVO("smelting_building");
        smelter.floor = 2;
        smelter.uID = "smelter";
        smelter.isDeployed = true;
        save.ownedBuildings.add(smelter);
        save.mineData.currentSegment = segment;
        for (int i = 0; i < 8; i++) {
            save.mineData.currDmgMap[i] = new BigNumber("1000000000");
        }
        GameHarness.writeSave(new Json().toJson(save).replace("progressData:null,uID:smelter", "progressData:{slots:[{quantity:{data:0}}]},uID:smelter"));
        return GameHarness.start(false);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theZoneBossShowsItsBannerTakesHitsAndGivesItsReward() {
        GameScreen game = h.game;
        goDownToTheMine(h);
        int stock = h.call(() -> {
            BlockController mine = game.getPlayScreen().getCurrentLocation();
            assertEquals(107, mine.getCurrentBlockIndex());
            assertEquals(BlockController.ZoneType.BOSS, mine.getZoneType());
            assertTrue(mine.getBlock() instanceof BossBase);
            CompositeActor banner = game.getPlayScreen().hud.spellUpgradePanel.getRootActor().getItem("plastInfo", CompositeActor.class);
            assertTrue(banner.getItem("bossBlock").isVisible());
            assertEquals("Coal Boss", ((Label) banner.getItem("text")).getText().toString());
            return stock(game);
        });
        digTo(h, 108, 400);
        h.run(() -> {
            assertEquals(108, game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
            assertTrue("the reward", stock(game) > stock);
        });
        // the next zone's first segment breaks whole, its seventh block (114) too
        digTo(h, 115, 800);
        h.run(() -> assertEquals(115, game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()));
    }

    /**
     * GO DOWN leaves the crossroad; the lift's down-all (DISTANCE shows below the crossroad only) goes
     * past the dug segments down to the mine.
     */
    static void goDownToTheMine(GameHarness h) {
        GameScreen game = h.game;
        h.run(() -> Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD, 20);
        // the lift's panel slides in from the right
        h.waitUntil(() -> Ui.onScreen(((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll")), 20);
        h.waitUntilStill(() -> ((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll"), 10);
        h.run(() -> Taps.click(((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        h.frames(60);
    }

    /** Taps the mine's block, as the player does, until the block index reaches the given one (a popup is closed). */
    static void digTo(GameHarness h, int block, int taps) {
        GameScreen game = h.game;
        for (int i = 0; i < taps && h.call(() -> game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) < block; i++) {
            h.run(() -> {
                if (game.ui.isDialogOpen()) {
                    game.ui.closeAllDialogs();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(3);
        }
    }

    private static int stock(GameScreen game) {
        int sum = 0;
        for (IntCounter amount : game.player.getMaterials().values()) {
            sum += amount.get();
        }
        return sum;
    }
}
