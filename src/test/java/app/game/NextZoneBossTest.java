package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import enemy.boss.BossBase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Past the first zone: the next zones' main bosses (the Copper Boss at block 215 and the Amber
 * Boss at block 323 of planet_config.xml) find on their skeletons the animations and the bone their
 * boss classes use as they take hits, and broken they let the mine go on to the lava zone, whose
 * blocks take hits only frozen. The player has dug to the first one's segment
 * with a high mining level.
 */
public class NextZoneBossTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = MainBossTest.startDeep(400, 23);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theNextZonesBossesBreakAndTheMineGoesOn() {
        MainBossTest.goDownToTheMine(h);
        h.run(() -> {
            assertEquals(215, h.game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
            assertTrue(h.game.getPlayScreen().getCurrentLocation().getBlock() instanceof BossBase);
        });
        MainBossTest.digTo(h, 323, 3000);
        h.run(() -> assertTrue(h.game.getPlayScreen().getCurrentLocation().getBlock() instanceof BossBase));
        MainBossTest.digTo(h, 324, 400);
        h.run(() -> assertEquals(324, h.game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()));
    }
}
