/*
 * Loads a hand-written save from an older version and checks how the game resumes it. The save is
 * dated two hours back, and an EventBus listener is registered first so it records GAME_STARTED
 * and OFFLINE_MULTIPLIER_DIALOG_SHOW during startup. The tests run in name order (a_ to d_) and
 * share one harness and one event list: migration and starting state, then the offline catch-up,
 * then a trigger on the hundredth copper, then cloud save and sign-in on the desktop. Its static
 * save pieces are also used by other tests in the package, and two helpers read private fields by
 * reflection.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.guild.api.RequestCallback;
import app.intro.IntroMovieScript;
import app.tutorial.TutorialController;
import app.ui.dialog.SavedGamesDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A returning player: a save written two hours ago by an older version (data version 17), past
 * the intro and the tutorial, at level 3 with 5000 coins and 99 copper.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReturningGameTest {

    /**
     * Nine zero entries, used as currDmgMap for both the mine and the asteroid mine.
     */
    static final String DMG_MAP = "[{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0},"
            + "{value:0,space:0},{value:0,space:0},{value:0,space:0},{value:0,space:0}]";
    /**
     * Format arguments are blueprint, floor and uID suffix; for example String.format(BUILDING,
     * "terraforming_base_building", 1, 1) gives floor:1 and uID:b1. Every building built from it
     * has isDeployed false.
     */
    static final String BUILDING = "{blueprint:%s,currentLevel:0,segmentIndex:0,floor:%d,progressData:null,uID:b%d,isDeployed:false,"
            + "isUpgrading:false,isBoostActive:false,workerId:-1}";

    /**
     * The entry names its class, so the JSON reader builds an Integer value 1; the same map fills
     * each of the three chest slots.
     */
    static final String ONE_COPPER = "{copper:{class:java.lang.Integer,value:1}}";

    static GameHarness h;
    /**
     * Static and never cleared, so later tests can still see events recorded before the first one
     * ran.
     */
    static final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Old saves are removed first so that only the save written below is loaded.
        GameHarness.deleteSaves();
        // Two hours in milliseconds is 7,200,000. The scheduler's cursorTime takes seconds, hence
        // then / 1000 in the save.
        long then = System.currentTimeMillis() - 2 * 60 * 60 * 1000L;
        // dataVersion 17 forces a migration. Copper 99 is set so one more makes 100 for test c.
        // welcome_dialog is marked called but first_copper_found is not, so that trigger is still
        // pending.
        String save = "{UUID:returning,lastSaved:" + then + ",lastIngame:" + then + ",dataVersion:17,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,currDmgMap:" + DMG_MAP + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,ownedBuildings:[" + String.format(BUILDING, "main_floor", 0, 0) + ","
                + String.format(BUILDING, "terraforming_base_building", 1, 1) + "],currentBlock:{},cageReward:{},"
                + "cash:{data:5000},crystals:{data:120},materials:{copper:{data:99}},materialSellSettings:{},learnedRecipeItems:[],"
                + "hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],triggerCalled:{welcome_dialog:true},"
                + "spellUsedTime:{},locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},"
                + "questUnlockMap:{},mineData:{currentSegment:1,currDmgMap:" + DMG_MAP + "},currentLevel:3,tutorialState:5,explorables:[],"
                + "offerCoinPacks:[[10,1150],[40,4100],[360,32800]],newAbTestGroup:GROUP_A,"
                + "universalScheduler:{cursorTime:" + then / 1000 + ",timers:[]},botConfigs:{0:{name:Bolt,learnedActions:[build,claim]}},"
                + "resBuiltChestVO:{matsFromChest:{0:" + ONE_COPPER + ",1:" + ONE_COPPER + ",2:" + ONE_COPPER + "},"
                + "guarantedMatsFromChest:{0:" + ONE_COPPER + ",1:" + ONE_COPPER + ",2:" + ONE_COPPER + "},possibleMatsCount:{0:1,1:1,2:1}},"
                + "mixPanel:40,seed:378926247,bulkConfig:{},isGDPRConsentReceived:true,"
                + "asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],asteroidLog:[]},"
                + "eventIterationsMap:{halloween:2018,christmas:2018}}";
        GameHarness.writeSave(save);
        // Added before the harness starts; registered later, it would miss GAME_STARTED, which is
        // dispatched during startup.
        EventBus.addListener(new EventListener() {
            @Override
            public GameMode[] getModes() {
                return new GameMode[0];
            }

            @Override
            public String[] getEvents() {
                return new String[]{"GAME_STARTED", "OFFLINE_MULTIPLIER_DIALOG_SHOW"};
            }

            @Override
            public void onEvent(String event, Object data) {
                events.add(event);
            }
        });
        // Runs only after both the save and the listener are in place, so the game reads this save
        // at startup.
        h = GameHarness.start(false);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void a_theOldSaveIsMigratedAndStartsWithoutTheIntroKeepingLevelAndMoney() {
        GameScreen game = h.game;
        // The stored version reads 19 after loading, up from the 17 written, showing the migration
        // ran.
        assertEquals(19, (int) h.call(() -> game.saveManager.getSaveData().dataVersion));
        assertEquals(3, (int) h.call(() -> game.player.getLevel()));
        assertEquals(5000L, (long) h.call(() -> game.player.getCash().getValue()));
        // Null systems mean the intro and tutorial were never added, matching introShown:true and
        // tutorialState:5 in the save.
        assertNull(h.call(() -> game.engine.getSystem(IntroMovieScript.class)));
        assertNull(h.call(() -> game.engine.getSystem(TutorialController.class)));
        assertFalse(h.call(() -> game.ui.privacyPopup.visible));
        assertTrue(events.contains("GAME_STARTED"));
    }

    @Test
    public void b_theSchedulerCatchesUpOnTheTimeAway() {
        GameScreen game = h.game;
        // The catch-up has two hours to replay, so the check waits up to 30; the dialog event is
        // checked only after the scheduler reports it is caught up.
        h.waitUntil(() -> game.player.getScheduler().isCaughtUp(), 30);
        assertTrue(events.contains("OFFLINE_MULTIPLIER_DIALOG_SHOW"));
    }

    @Test
    public void c_aTriggerFiresWhenItsConditionIsMetAndGrantsItsReward() {
        GameScreen game = h.game;
        // Coal starts at zero so that the three counted later can only come from the trigger's
        // reward.
        assertEquals(0, (int) h.call(() -> game.player.getMaterialAmount("coal")));
        // The hundredth copper meets first_copper_found: its dialog shows and three coal follow.
        h.run(() -> game.player.addMaterialAmount("copper", 1));
        // The trigger flag and script are checked in the same run as the copper is added. The coal
        // arrives later, hence the waitUntil.
        assertTrue(h.call(() -> game.player.getTriggerCalled("first_copper_found")));
        assertTrue(h.call(() -> game.getPlayScreen().hud.tutorial.isScriptActive()));
        h.waitUntil(() -> game.player.getMaterialAmount("coal") == 3, 10);
    }

    @Test
    public void d_cloudSaveAndSignInOnTheDesktop() throws Exception {
        GameScreen game = h.game;
        SavedGamesDialog dialog = h.call(() -> game.ui.savedGamesDialog);
        h.run(dialog::show);
        CompositeActor connect = h.call(() -> dialog.actor.getItem("connectBtn", CompositeActor.class));
        // Nobody is signed in on this machine: Sign In ends signed out.
        h.run(() -> Ui.click(connect));
        // A few frames let the click's handling and the label update finish before asserting.
        h.frames(3);
        assertFalse(h.call(() -> game.platform.isSignedIn()));
        assertEquals("Sign in", h.call(() -> connect.getItem("lbl", Label.class).getText().toString()));
        // Save, confirmed, writes nothing and tells no error while nobody is signed in, as on Android.
        h.run(() -> Ui.click(dialog.actor.getItem("saveBtn", CompositeActor.class)));
        h.run(() -> Ui.click(game.ui.confirmDialog.actor.getItem("confirmBtn", CompositeActor.class)));
        h.frames(3);
        assertFalse(h.call(() -> game.ui.infoDialog.visible));
        // Signed in (the test's own call), the save is written and loads back.
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("1", "player@example.com", "Player"));
        assertTrue(h.call(() -> game.platform.isSignedIn()));
        h.run(() -> EventBus.dispatch("SIGN_IN_STATE_CHANGED", null)); // as the platform answers a sign-in: SAVE takes taps again
        // At segment 0 the save leaves the segment out (a default value); the load reads it as 0.
        h.run(() -> {
            // Set just before forceSave so the cloud save below is written with segment 0.
            game.saveManager.getSaveData().mineData.currentSegment = 0;
            game.saveManager.forceSave();
        });
        h.run(() -> Ui.click(dialog.actor.getItem("saveBtn", CompositeActor.class)));
        h.run(() -> Ui.click(game.ui.confirmDialog.actor.getItem("confirmBtn", CompositeActor.class)));
        h.frames(3);
        assertEquals("Your progress is saved. You can load it again later.", h.call(() -> infoText(game)));
        // The load limit's server time answer, then the saved game comes back to be confirmed.
        RequestCallback timeAnswer = (RequestCallback) field(dialog, "dialogListener");
        h.run(() -> timeAnswer.onSuccess(String.valueOf(System.currentTimeMillis())));
        h.frames(3);
        assertTrue(h.call(() -> game.ui.confirmDialog.visible));
        assertEquals("Load the saved game at level 4, area 1? Your current progress will be replaced and the game will restart.", h.call(() -> ((Label) field(game.ui.confirmDialog, "textLabel")).getText().toString()));
        // Sign Out signs the player out.
        h.run(() -> Ui.close(game.ui.confirmDialog));
        h.run(dialog::show);
        assertEquals("Sign out", h.call(() -> connect.getItem("lbl", Label.class).getText().toString()));
        h.run(() -> Ui.click(connect));
        h.frames(3);
        assertFalse(h.call(() -> game.platform.isSignedIn()));
        assertEquals("Sign in", h.call(() -> connect.getItem("lbl", Label.class).getText().toString()));
    }

    /**
     * Reads the info dialog's private textLabel, since the test needs the exact message shown.
     */
    static String infoText(GameScreen game) throws Exception {
        return ((Label) field(game.ui.infoDialog, "textLabel")).getText().toString();
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with this name, so a field declared on a base dialog class is still found. If no class
     * in the chain declares it, NoSuchFieldException is thrown with the name.
     */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
