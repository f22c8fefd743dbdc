// Stand-in for the rewarded-video ad networks on the desktop (AdMob and its mediation, which only the Android start
// has). No ad ever fills: "WATCH_VIDEO_CHEST" is answered with the game's no-video event "REWARDED_VIDEO_SHOW_FAIL"
// and the same ad id. Only a test's own call to fill makes the next ad play to its end ("REWARD_WATCH_VIDEO_CHEST"
// with the ad id). DesktopPlatform creates it and asks it whether a video is ready.
package store;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;

public class RewardedAdStandIn implements EventListener {

    private static boolean filled;

    public RewardedAdStandIn() {
        EventBus.addListener(this);
    }

    /** For tests only: the next ad fills. */
    public static void fill() {
        filled = true;
    }

    public boolean isReady() {
        return filled;
    }

    @Override
    public void onEvent(String eventName, Object adId) {
        boolean shown = filled;
        filled = false;
        // The ad network answers later, on the game's thread.
        Gdx.app.postRunnable(() -> EventBus.dispatch(shown ? "REWARD_WATCH_VIDEO_CHEST" : "REWARDED_VIDEO_SHOW_FAIL", adId));
    }

    @Override
    public String[] getEvents() {
        return new String[] {"WATCH_VIDEO_CHEST"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
