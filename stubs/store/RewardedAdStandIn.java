// Stand-in for the rewarded-video ad networks on the desktop (AdMob and its mediation, which only the Android start
// has). No ad ever fills: "WATCH_VIDEO_CHEST" is answered with the game's no-video event "REWARDED_VIDEO_SHOW_FAIL"
// and the same ad id. Only a test's own call to fill makes the next ad play to its end ("REWARD_WATCH_VIDEO_CHEST"
// with the ad id). DesktopPlatform creates it and asks it whether a video is ready. Like the ad networks, it is given
// the player's personalised-ads consent when the game starts and on "PERSONALIZED_ADS_CHANGED".
package store;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;

public class RewardedAdStandIn implements EventListener {

    private static boolean filled;

    /** The personalised-ads consent the ads were last given. */
    private static boolean consent;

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

    public static boolean hasUserConsent() {
        return consent;
    }

    @Override
    public void onEvent(String eventName, Object adId) {
        if (!eventName.equals("WATCH_VIDEO_CHEST")) {
            consent = EventBus.getGame().player.isPersonalizedAdsOn();
            return;
        }
        boolean shown = filled;
        filled = false;
        // The ad network answers later, on the game's thread.
        Gdx.app.postRunnable(() -> EventBus.dispatch(shown ? "REWARD_WATCH_VIDEO_CHEST" : "REWARDED_VIDEO_SHOW_FAIL", adId));
    }

    @Override
    public String[] getEvents() {
        return new String[] {"WATCH_VIDEO_CHEST", "PERSONALIZED_ADS_CHANGED", "GAME_STARTED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
