package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import d.d.a.i.event.special.location.HalloweenEventLocation;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A seasonal event: off by default; with special_event_halloween on, as remote config sets
 * it (the desktop fetches none, so the test sets it and fires REMOTE_CONFIG_RECEIVED as the
 * remote-config answer does), SpecialEventManager opens the Halloween event and loads its mine.
 */
public class SpecialEventTest {

    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theHalloweenEventOpensWithItsMineWhenRemoteConfigTurnsItOn() {
        assertFalse(h.call(() -> game.specialEvents.hasEvent()));
        h.run(() -> {
            RemoteConfigConst.consts.put("special_event_halloween", true);
            EventBus.fire("REMOTE_CONFIG_RECEIVED");
        });
        h.frames(5);
        h.run(() -> {
            assertTrue(game.specialEvents.hasEvent());
            assertEquals("halloween", game.specialEvents.getCurrentEvent().getName());
            assertTrue(game.getPlayScreen().getMineLocation().createListener() instanceof HalloweenEventLocation);
        });
    }
}
