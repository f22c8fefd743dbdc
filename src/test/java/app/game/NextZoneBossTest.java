package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import enemy.boss.BossBase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 11 past the first zone: the second zone's main boss (block 215, the Copper Boss of
 * planet_config.xml) plays its own skeleton's animations as it takes hits, and broken it lets the
 * mine go on (issue 44, item 1). The player has dug to its segment with a high mining level.
 */
public class NextZoneBossTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = MainBossTest.startDeep(150, 23);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theSecondZonesBossBreaksAndTheMineGoesOn() {
        MainBossTest.goDownToTheMine(h);
        h.run(() -> {
            assertEquals(215, h.game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
            assertTrue(h.game.getPlayScreen().getCurrentLocation().getBlock() instanceof BossBase);
        });
        MainBossTest.digTo(h, 217, 400);
        h.run(() -> assertEquals(217, h.game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()));
    }
}
