/*
 * Drives AndroidLauncher through AndroidStart as Android would: each test builds the activity up
 * to resumed, and brings the surface up when the game itself must exist. It then fires a game
 * event on EventBus and runs what the answer posted before checking it. Answers are caught by
 * AndroidStart.listen in arrival order, so tests read them by index.
 */
package com.dralevia.deeptown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dralevia.deeptown.gpgs.GpgsManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import app.core.EventBus;

/**
 * The Android start (AndroidLauncher as Android runs it, under Robolectric) and the Android side's
 * answers to the game's events, before the game's surface is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {

    /**
     * Tests that sign in leave the account set; clearing it keeps the next test starting with
     * nobody signed in, which the sign-in and saved-games tests rely on.
     */
    @After
    public void signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
    }

    @Test
    public void theLauncherRunsThroughItsLifecycle() {
        AndroidStart start = AndroidStart.start();
        assertSame(start.launcher, Gdx.app);
        assertSame(start.launcher.controller, start.launcher.getApplicationListener());
        start.controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheGameSetsAReminderToComeBackInTwoDays() {
        // surface() creates the game, so the pause below reaches a running game.
        AndroidStart start = AndroidStart.start().surface();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) start.launcher.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Taken before pause, so an alarm set at or after leaving triggers no earlier than left
        // plus 172800000 ms, that is 2 × 24 × 3600 × 1000, two days.
        long left = System.currentTimeMillis();
        start.controller.pause();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // A missing id extra reads as 0 and fails.
        assertEquals("RETURN_TO_GAME".hashCode(), shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0));
        assertTrue(alarm.getTriggerAtMs() >= left + 172800000L);
    }

    @Test
    public void leavingAgainLaterSetsTheReminderFromTheLastLeave() {
        AndroidStart start = AndroidStart.start().surface();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) start.launcher.getSystemService(Context.ALARM_SERVICE));
        start.controller.pause().resume();
        // The player comes back, plays an hour and leaves again.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        long left = System.currentTimeMillis();
        start.controller.pause();
        // One alarm, not two: the second leave's alarm takes the first one's place.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() >= left + 172800000L);
    }

    @Test
    public void signInAsksThePlayerWhileNobodyIsSignedInAndSignOutSignsOut() {
        AndroidStart start = AndroidStart.start();
        List<Object[]> heard = AndroidStart.listen("SIGN_IN_STATE_CHANGED");
        EventBus.fire("SIGN_IN");
        // With no account, SIGN_IN starts the sign-in activity for a result.
        ShadowActivity.IntentForResult asked = shadowOf(start.launcher).getNextStartedActivityForResult();
        assertEquals(GpgsManager.RC_SIGN_IN, asked.requestCode);
        // The player backs out of the sign-in screen: the game hears that nothing changed.
        shadowOf(start.launcher).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // The answer reaches the game only through the game thread's queue, which runPosted
        // drains.
        start.runPosted();
        assertEquals(1, heard.size());
        assertFalse(start.launcher.gpgsManager.isSignedIn());

        // With an account present, this SIGN_IN signs in without any result being fed back.
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("1", "p@example.com", "Player"));
        EventBus.fire("SIGN_IN");
        start.runPosted();
        assertTrue(start.launcher.gpgsManager.isSignedIn());
        EventBus.fire("SIGN_OUT");
        assertFalse(start.launcher.gpgsManager.isSignedIn());
        // One event each for the cancel, the sign-in and the sign-out; only the count is checked.
        assertEquals(3, heard.size());
    }

    @Test
    public void savedGamesSaveAndLoadTheGamesSaveOnlyWhenSignedIn() {
        AndroidStart start = AndroidStart.start().surface();
        List<Object[]> heard = AndroidStart.listen("SAVED_GAMES_LOAD_ERROR", "SAVED_GAMES_SAVE_DONE", "SAVED_GAMES_DATA_LOADED");
        EventBus.fire("SAVED_GAMES_LOAD");
        start.runPosted();
        // Nobody is signed in yet, so the load answers with an error.
        assertEquals("SAVED_GAMES_LOAD_ERROR", heard.get(0)[0]);

        // The test writes a known string under the file and key the save is read from.
        Preferences prefs = Gdx.app.getPreferences("Demolisher");
        prefs.putString("Demolisher Preferences", "the encrypted save");
        prefs.flush();
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("1", "p@example.com", "Player"));
        EventBus.fire("SAVED_GAMES_SAVE");
        start.runPosted();
        // Index 1 is the save's answer, index 2 the later load's.
        assertEquals("SAVED_GAMES_SAVE_DONE", heard.get(1)[0]);
        EventBus.fire("SAVED_GAMES_LOAD");
        start.runPosted();
        assertEquals("SAVED_GAMES_DATA_LOADED", heard.get(2)[0]);
        assertEquals("the encrypted save", heard.get(2)[1]);
    }

    @Test
    public void restartAppRestartsTheActivity() {
        AndroidStart start = AndroidStart.start();
        EventBus.fire("RESTART_APP");
        // The restart runs on the UI thread, so the main looper is idled for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AndroidLauncher restarted = start.controller.get();
        // The controller now holds a new launcher, with its own game controller, that has become
        // Gdx.app.
        assertNotSame(start.launcher, restarted);
        assertNotNull(restarted.controller);
        assertSame(restarted, Gdx.app);
    }

    @Test
    @Config(shadows = ShadowAskedPackages.class)
    public void aLuckyPatcherPackageIsFoundWhenInstalledAndTheSaveIsFlagged() {
        AndroidStart start = AndroidStart.start();
        // This check asks for the names it looks for, which ShadowAskedPackages records; none is
        // installed yet.
        assertFalse(start.launcher.controller.platform.isLuckyPatcherDetected());
        // One of the packages the check looks for, as it names them itself, gets installed.
        PackageInfo patcher = new PackageInfo();
        // Reading asked depends on the check above having run.
        patcher.packageName = ShadowAskedPackages.asked.get(0);
        patcher.applicationInfo = new ApplicationInfo();
        patcher.applicationInfo.packageName = patcher.packageName;
        shadowOf(start.launcher.getPackageManager()).installPackage(patcher);
        assertTrue(start.launcher.controller.platform.isLuckyPatcherDetected());

        // The game loads the save with the check in force.
        start.surface();
        // The save data appears only once frames have loaded the game.
        assertTrue(start.frameUntil(() -> start.launcher.controller.saveManager != null
                && start.launcher.controller.saveManager.getSaveData() != null, 60));
        assertTrue(start.launcher.controller.saveManager.getSaveData().isCheater);
    }
}
