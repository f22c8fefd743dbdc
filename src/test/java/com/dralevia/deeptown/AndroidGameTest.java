/*
 * Starts the game under Robolectric as AndroidLauncher does, through AndroidStart.startPlaying
 * with a gift link, once for the whole class, and keeps that start in a static field. Each test
 * fires or dispatches EventBus events and then calls start.runPosted() to run the posted work
 * before it asserts; AndroidStart.listen records the events a test waits for. Since every test
 * shares one game, what one test leaves behind carries into the next, and startOnce closes an open
 * info dialog before each test.
 */
package com.dralevia.deeptown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dralevia.deeptown.notifications.AlarmReceiver;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.gpgs.PlayerPredictedStats;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import app.core.EventBus;
import app.game.GameScreen;

/**
 * The Android side's jobs on the game as AndroidLauncher starts it, up to the play screen (one start
 * for the class), opened from a friend's gift link.
 * "GAME_STARTED" is fired as the game fires it when the player comes in.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameTest {

    /**
     * Static because JUnit makes a new instance for each test; the launcher, and with it the game,
     * is built only once.
     */
    private static AndroidStart start;
    private GameScreen game;

    @Before
    public void startOnce() {
        if (start == null) {
            start = AndroidStart.startPlaying(new Intent(Intent.ACTION_VIEW, Uri.parse("deeptown://gift?giftID=abc123")));
        }
        game = start.launcher.controller;
        // Several tests end with the info dialog open, so it is closed before the next test.
        if (game.ui.infoDialog.visible) {
            app.game.Ui.close(game.ui.infoDialog);
        }
    }

    @Test
    public void notificationsAreSetByNameClearedWhenTheGameStartsAndOpenTheGame() {
        AlarmManager alarms = (AlarmManager) start.launcher.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        start.launcher.notifications.schedule("Come back", "Your bots are waiting", "RETURN_TO_GAME", 172800L, false);
        // Exactly one alarm is expected for the single notification scheduled by name.
        assertEquals(1, shadowAlarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.getNextScheduledAlarm();

        // The alarm goes off: its receiver posts a notification that opens the game.
        new AlarmReceiver().onReceive(start.launcher, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager manager = (NotificationManager) start.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        EventBus.fire("GAME_STARTED");
        // The player coming into the game clears every scheduled alarm.
        assertTrue(shadowAlarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void remoteConfigIsFetchedWhenTheGameStartsAndTheGameHearsIt() {
        // The listener is set up before GAME_STARTED so the fetch's answer is not missed.
        List<Object[]> heard = AndroidStart.listen("REMOTE_CONFIG_RECEIVED");
        EventBus.fire("GAME_STARTED");
        start.runPosted();
        assertEquals(1, heard.size());
        // The game's constant must match the value fetched from remote config, showing the answer
        // was taken in.
        assertEquals((int) FirebaseRemoteConfig.getInstance().getDouble("next_video_chest_time"),
                RemoteConfigConst.getConstIntValue("next_video_chest_time"));
        assertNotNull(game.segmentation.getTier());
    }

    @Test
    public void aVideoChestFindsNoAdAndTheGameSaysSo() {
        EventBus.fire("GAME_STARTED");
        // Listening begins after GAME_STARTED, so only the failure of the request below is
        // recorded; index 1 of a heard entry is the event's argument.
        List<Object[]> heard = AndroidStart.listen("REWARDED_VIDEO_SHOW_FAIL");
        EventBus.dispatch("WATCH_VIDEO_CHEST", "BASIC_CHEST_RV");
        start.runPosted();
        assertEquals("BASIC_CHEST_RV", heard.get(0)[1]);
        assertTrue(game.ui.infoDialog.visible);
    }

    @Test
    public void crystalEventsAndCrashReportsPassWhileNobodyIsSignedIn() {
        int crystals = game.player.getCrystals();
        game.player.receiveCrystals(5, "test");
        game.player.spendCrystals(3, "test");
        EventBus.dispatch("GPGS_CUSTOM_EVENT", "CHEST_VIDEO_WATCHED");
        EventBus.dispatch("CUSTOM_CRUSH_REPORT", "a.b (c)");
        start.runPosted();
        // 5 received and 3 spent leave a net gain of 2; the GPGS event and the crash report must
        // not alter that while nobody is signed in.
        assertEquals(crystals + 2, game.player.getCrystals());
    }

    @Test
    public void aGiftLinkReachesTheGamesGifts() {
        // The link that opened the game waited for the player's data, then went to the gifts.
        assertTrue(game.player.getPendingChristmasGiftHashes().contains("abc123", false));
        // A link that comes while playing goes to them at once.
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("deeptown://gift?giftID=def456")));
        // The second link's id must join the pending gifts once its posted work runs.
        start.runPosted();
        assertTrue(game.player.getPendingChristmasGiftHashes().contains("def456", false));
    }

    @Test
    public void aPlayerWhoSignsInGetsStatsThatReachThePrediction() {
        List<Object[]> heard = AndroidStart.listen("PLAYER_STATS_RECEIVED");
        // Signs in a player before SIGN_IN, and signs out after GAME_STARTED so the other tests
        // again see nobody signed in.
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("1", "p@example.com", "Player"));
        EventBus.fire("SIGN_IN");
        start.runPosted();
        EventBus.fire("GAME_STARTED");
        start.runPosted();
        GoogleSignIn.setLastSignedInAccount(null);
        EventBus.fire("SIGN_OUT");
        assertFalse(heard.isEmpty());
        // The last stats heard must be the very object the segmentation now holds.
        PlayerPredictedStats stats = (PlayerPredictedStats) heard.get(heard.size() - 1)[1];
        assertSame(stats, game.segmentation.stats);
        // Play Games predicts nothing here: the tier comes from the player's own purchases (none).
        assertTrue(stats.isInvalid());
        assertEquals("np", game.segmentation.getTier());
    }

    @Test
    public void aPurchaseIsAnsweredUnpaid() {
        List<Object[]> heard = AndroidStart.listen("PURCHASE_ERROR", "PURCHASE_SUCCESSFUL");
        // With no purchase made, the product is answered once, with PURCHASE_ERROR carrying its
        // id, and the info dialog shows.
        EventBus.dispatch("PURCHASE_PRODUCT", "com.dralevia.zone10pack");
        start.runPosted();
        assertEquals(1, heard.size());
        assertEquals("PURCHASE_ERROR", heard.get(0)[0]);
        assertEquals("com.dralevia.zone10pack", heard.get(0)[1]);
        assertTrue(game.ui.infoDialog.visible);
    }
}
