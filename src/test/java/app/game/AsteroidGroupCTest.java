package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.guild.StandIn;
import app.screen.effects.LocationScreen;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterCorruptedBlock;
import gameserver.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 40, group C: every C code makes a water asteroid, whose last row of each area is its corrupted
 * water. From a save whose observatory has travelled to CA54: the jump, GO DOWN, and taps dig on past
 * the first area's corrupted water (its drawing took the UI's batch, which is not drawing then).
 */
public class AsteroidGroupCTest {

    static GameServer server;
    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        server = StandIn.start();
        GameHarness.deleteSaves();
        GameHarness.writeSave(AsteroidMiningTest.save("asteroidData:{selectedAsteroidID:CA54,miningAsteroidID:CA54,specialAsteroidsUnlockList:[AW01],"
                + "asteroidLog:[{AW01:{asteroidID:AW01,state:4}},{CA54:{asteroidID:CA54,state:3}}]}"));
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
        server.stop();
    }

    @Test
    public void jumpGoDownAndDigPastTheCorruptedWater() {
        AsteroidMiningTest.jump(h, g);
        AsteroidMiningTest.goDownToTheMine(h, g);
        h.run(() -> {
            assertEquals(LocationScreen.LocationType.ASTEROID, g.getPlayScreen().getLocation());
            assertTrue(g.getPlayScreen().getAsteroidLocation().createBlock(8) instanceof AsteroidWaterCorruptedBlock);
        });
        for (int i = 0; i < 3000 && h.call(() -> g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) < 10; i++) {
            h.run(() -> {
                if (g.ui.isDialogOpen()) {
                    g.ui.closeAllDialogs();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(3);
            h.check();
        }
        assertTrue(h.call(() -> g.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()) >= 10);
    }
}
