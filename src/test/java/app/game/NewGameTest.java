package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.intro.IntroMovieScript;
import app.tutorial.TutorialController;
import app.core.EventBus;
import app.util.AesCipher;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.Gdx;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A new game: the privacy popup of the first run, then the landing movie, which ends in
 * GAME_STARTED, starts the tutorial and lets the game save; the tutorial's stages then follow the
 * player: the first area cleared, the first mining station built, the common materials sold.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = GameHarness.startFirstRun();
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void a_thePrivacyPopupShowsOnTheFirstRunAndAcceptSetsConsent() {
        GameScreen game = h.game;
        assertTrue(h.call(() -> game.ui.privacyPopup.visible));
        assertFalse(h.call(() -> game.player.isGdprConsentReceived()));
        // The popup is read alone: the landing movie (its first line came about 7 s in) and the tutorial wait for it.
        boolean[] overIt = {false};
        h.waitOnTheGameClock(10, () -> {
            overIt[0] |= game.engine.getSystem(IntroMovieScript.class) != null || says(game, "$INTRO_TEXT_1") || says(game, "$INTRO_TEXT_8");
            return true;
        }, 60);
        assertFalse("the movie plays behind the privacy popup", overIt[0]);
        h.run(() -> Ui.click(game.ui.privacyPopup.actor.getItem("acceptBtn")));
        assertFalse(h.call(() -> game.ui.privacyPopup.visible));
        assertTrue(h.call(() -> game.player.isGdprConsentReceived()));
    }

    @Test
    public void b_theIntroEndsInGameStartedWhichStartsTheTutorialAndTheSaves() {
        GameScreen game = h.game;
        assertNotNull(h.call(() -> game.engine.getSystem(IntroMovieScript.class)));
        assertNotNull(h.call(() -> game.engine.getSystem(TutorialController.class)));
        assertFalse(h.call(() -> game.player.isIntroShown()));
        // The landing takes about 50 s; GAME_STARTED marks the intro as seen. Its camera goes down past the
        // mine's top and back up to the crossroad: each frame's look till the movie's end finds the mine's panel hidden.
        boolean[] minePanel = {false};
        com.badlogic.gdx.scenes.scene2d.Action look = com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> minePanel[0] |= minePanelShows(game)));
        h.run(() -> game.getPlayScreen().hud.spellUpgradePanel.getRootActor().getStage().addAction(look));
        h.waitUntil(() -> game.player.isIntroShown(), 120);
        // the tutorial's first line shows, the popup long gone
        h.waitUntil(() -> says(game, "$INTRO_TEXT_8"), 10);
        // The tutorial starts at its first stage, with its first helper message.
        assertEquals(0, (int) h.call(() -> game.player.getTutorialState()));
        h.waitUntil(() -> game.getPlayScreen().hud.tutorial.isScriptActive(), 10);
        // The movie removes itself once it has ended.
        h.waitUntil(() -> game.engine.getSystem(IntroMovieScript.class) == null, 30);
        h.run(() -> game.getPlayScreen().hud.spellUpgradePanel.getRootActor().getStage().getRoot().removeAction(look));
        assertFalse("the mine's panel (the block card and its bar) shows during the landing movie", minePanel[0]);
        // The HUD, faded out for the movie's last texts, is back and takes a tap: MENU opens the settings.
        assertTrue(h.call(() -> game.getPlayScreen().hud.root.isVisible()));
        AsteroidTest.waitForTheJumpsFlash(h, game); // the movie closes with the jump's flash
        h.run(() -> Ui.click(game.getPlayScreen().hud.getHudActor("menuBtn")));
        h.frames(10);
        assertTrue(h.call(() -> game.getPlayScreen().mainSceneActor.getItem("settingsView").isVisible()));
        // a tap beside the panel closes it
        h.run(() -> Taps.tapScreen(390, 360));
        h.frames(10);
        // The weather, paused for the movie, runs again (its wind is what a jump to the asteroid stops).
        assertTrue(h.call(() -> game.engine.getSystem(app.tutorial.RainController.class).checkProcessing()));
        // The game's save point when it goes to the background.
        h.run(() -> game.pause());
        String save = h.call(() -> Gdx.app.getPreferences("Demolisher").getString("Demolisher Preferences", ""));
        assertFalse(save.isEmpty());
        String json;
        try {
            json = AesCipher.decrypt(save);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue(json, json.contains("introShown:true"));
        assertTrue(json, json.contains("isGDPRConsentReceived:true"));
        // Back to the foreground: a paused game runs neither the world nor the camera.
        h.run(() -> game.resume());
    }

    @Test
    public void c_clearingTheFirstAreaAdvancesTheTutorial() {
        GameScreen game = h.game;
        // The movie leaves the camera at the crossroad with GO DOWN back, and a tap on it takes the player to the mine.
        assertEquals(ShaftController.Mode.CROSSROAD, h.call(() -> game.getPlayScreen().shaft.getMode()));
        h.run(() -> Ui.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        // "Tap the bots" points its arrow at the slot that holds them, and a tap where it points casts them.
        Actor arrow = h.call(() -> arrow(game));
        h.waitUntil(() -> says(game, "$INTRO_TEXT_11") && arrow.getStage() != null, 20);
        int logged = h.call(() -> game.progress.getHelperLog().size);
        arrowPointsAt(game, arrow, "disposable-bots");
        // With the bots cooling down, the arrow alone, without words, points at the laser.
        assertFalse(h.call(() -> game.getPlayScreen().hud.tutorial.isShowing()));
        arrowPointsAt(game, arrow, "mining-laser");
        assertEquals(logged, (int) h.call(() -> game.progress.getHelperLog().size)); // LOG -> HELPER has no empty line
        // Taps in the mine cast the first spell until the first area is cleared.
        for (int i = 0; i < 600 && h.call(() -> game.player.getTutorialState()) == 0; i++) {
            h.run(() -> {
                if (game.player.getTutorialState() != 0) {
                    return; // the area was cleared since the last look
                }
                // The new-building panel that opens when the camera stops covers the tap point; a tap beside it closes it.
                if (game.buildingDialog.visible) {
                    game.buildingDialog.hide();
                }
                Taps.tapScreen(100, 550);
            });
            h.frames(3);
        }
        assertEquals(1, (int) h.call(() -> game.player.getTutorialState()));
    }

    @Test
    public void d_buildingTheFirstStationAndSellingAdvanceTheTutorial() {
        GameScreen game = h.game;
        // With no swipe the camera turns to the cleared floor, where the new-building panel opens with
        // the tutorial's hint.
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.UNDERGROUND && !game.getPlayScreen().shaft.getCamera().isMoving()
                && game.buildingDialog.visible && newBuildingItems(game).getChildren().size > 0 && says(game, "$INTRO_TEXT_12"), 20);
        h.waitUntil(() -> !game.buildingDialog.dialog.hasActions(), 10); // it slides up before the player taps it
        // The start's ten coins buy the first mining station: MINING_DEPLOYED.
        h.run(() -> Taps.click(((CompositeActor) newBuildingItems(game).getChildren().get(0)).getItem("buildBtn")));
        h.waitUntil(() -> game.player.getTutorialState() == 2, 10);
        // The warehouse button comes back; selling every common material there: RESOURCES_SOLD.
        h.waitUntil(() -> game.getPlayScreen().hud.isHudActorTouchable("warehouseBtn") && says(game, "$INTRO_TEXT_18"), 15);
        // A tap just left of its middle, where the hint's arrow ends over it.
        h.run(() -> {
            Actor warehouse = game.getPlayScreen().hud.findActor("warehouseBtn");
            // the hint names the button by the word it shows
            String name = app.ui.dialog.CollectionsLogsQuestsTest.labels(warehouse, new com.badlogic.gdx.utils.Array<>()).first().getText().toString();
            assertTrue(name, EventBus.translate("$INTRO_TEXT_18").contains(name));
            Ui.clickAt(warehouse, warehouse.getWidth() / 2 - 20, warehouse.getHeight() / 2);
        });
        // the list is laid out before a player taps a row
        h.waitUntilStill(() -> Ui.scripts(game.ui.warehouseDialog.actor, app.ui.scripts.MaterialCellScript.class).first().getActor(), 10);
        // The slider starts at one: the player taps the first material and Sell until the stock is gone
        // (a material sold out leaves the list).
        for (int i = 0; i < 1000 && h.call(() -> game.player.getTutorialState()) == 2; i++) {
            h.run(() -> {
                Ui.click(Ui.scripts(game.ui.warehouseDialog.actor, app.ui.scripts.MaterialCellScript.class).first().getActor());
                Ui.click(Ui.scripts(game.ui.warehouseDialog.actor, app.ui.scripts.WarehouseItemPanel.class).first().sellButton);
            });
            h.frames(2);
        }
        assertEquals(3, (int) h.call(() -> game.player.getTutorialState()));
        h.run(() -> Ui.key(com.badlogic.gdx.Input.Keys.DEL)); // the back key closes the warehouse
        h.frames(20);
    }

    @Test
    public void e_claimingAndTheNextLevelEndTheTutorialWithTheHudBack() {
        GameScreen game = h.game;
        // The hint points at the first station's Claim button: what it mined goes to the warehouse, STATION_CLAIMED.
        h.waitUntil(() -> says(game, "$INTRO_TEXT_17"), 10);
        h.run(() -> Taps.click(((com.gartevik.demolisher.ui.dialogs.buildings.MiningBuildingDialog) game.world
                .getSystem(app.world.segment.BuildingManager.class).getUndergroundScript(0).getBuildingView()).getTextPopupActor("Claim")));
        assertEquals(4, (int) h.call(() -> game.player.getTutorialState()));
        // The camera goes down to the mine, where the panel's upgrade buys the next level: END.
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        h.run(() -> Taps.click(game.getPlayScreen().hud.spellUpgradePanel.innerContent.getItem("upgradeBtn")));
        h.waitUntil(() -> game.ui.spellUpgradeDialog.visible, 10);
        h.waitUntil(() -> !game.ui.spellUpgradeDialog.actor.hasActions(), 10); // it slides up before the player taps it
        h.run(() -> Taps.click(game.ui.spellUpgradeDialog.actor.getItem("upgradeBtn")));
        assertEquals(5, (int) h.call(() -> game.player.getTutorialState()));
        // The smelting step is still to come, at the next area cleared: the tutorial's station did not use it up.
        assertFalse(h.call(() -> game.player.getTriggerCalled("forcing_smelting_building_creation")));
        // The HUD that the tutorial dimmed is back, shown and touchable.
        for (String name : new String[] {"warehouseBtn", "questBtn", "cashBox", "shopBtn"}) {
            assertTrue(name, h.call(() -> game.getPlayScreen().hud.getHudActor(name).isVisible()));
            assertTrue(name, h.call(() -> game.getPlayScreen().hud.isHudActorTouchable(name)));
        }
        assertTrue(h.call(() -> game.getPlayScreen().hud.getCrossroadActor("goUpBtn").isVisible()));
        // Up at the crossroad, the bottom bar's SHOP and CHAT, dimmed with it, take a tap again: SHOP opens the shop.
        for (int i = 0; i < 30 && h.call(() -> game.getPlayScreen().shaft.getMode()) != ShaftController.Mode.CROSSROAD; i++) {
            h.run(() -> {
                if (!game.getPlayScreen().shaft.isBlocked() && !game.getPlayScreen().shaft.getCamera().isMoving()) {
                    EventBus.dispatch("INPUT_SWIPE", 1);
                }
            });
            h.frames(20);
        }
        h.waitUntil(() -> !game.getPlayScreen().shaft.getCamera().isMoving() && !game.getPlayScreen().hud.getCrossroadActor("shopBtn").hasActions(), 10);
        h.run(() -> Ui.click(game.getPlayScreen().hud.getCrossroadActor("chatBtn")));
        h.run(() -> Ui.click(game.getPlayScreen().hud.getCrossroadActor("shopBtn")));
        h.waitUntil(() -> game.ui.overlayDialog.visible, 10);
        h.run(() -> Ui.key(com.badlogic.gdx.Input.Keys.DEL));
        h.waitUntil(() -> !game.ui.overlayDialog.visible, 10);
    }

    @Test
    public void f_theSmelterStepKeepsItsPanelAndItsArrowGoesWithTheChoice() {
        GameScreen game = h.game;
        // The next area cleared brings the camera to the rooftop, where the new-building panel shows a smelter.
        h.run(() -> Ui.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        h.waitUntil(() -> Ui.onScreen(((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll")), 20);
        h.waitUntilStill(() -> ((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll"), 10);
        // The camera stops at the first segment, whose station's panel slides up over the lift: the player waits for both.
        h.waitUntil(() -> !game.getPlayScreen().shaft.getCamera().isMoving(), 20);
        h.waitUntilStill(() -> game.buildingPanel.getShown() != null ? game.buildingPanel.getShown()
                : ((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll"), 10);
        h.waitUntil(() -> {
            // A popup that opens meanwhile (a new quest) is closed, as the player would; the tap comes in the same
            // frame as the look that finds the button free (a popup opening between the two took the tap).
            if (game.ui.isDialogOpen()) {
                game.ui.closeAllDialogs();
            }
            if (!HudFaultsTest.tapReaches(((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll"))) {
                return false;
            }
            Ui.click(((CompositeActor) game.getPlayScreen().hud.root.getItem("distance")).getItem("downAll"));
            return true;
        }, 10);
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        for (int i = 0; i < 3000 && !h.call(() -> game.player.getTriggerCalled("forcing_smelting_building_creation")); i++) {
            h.run(() -> {
                if (game.ui.isDialogOpen()) {
                    game.ui.closeAllDialogs();
                }
                Taps.tapScreen(200, 530);
            });
            h.frames(2);
        }
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.ROOFTOP && game.buildingDialog.visible
                && says(game, "$CD_TAP_HERE_TO_SMELTING"), 20);
        // A stray tap on the sky leaves the panel for the smelter.
        h.run(() -> Taps.tapScreen(200, 250));
        h.frames(10);
        assertTrue(h.call(() -> game.buildingDialog.visible));
        h.waitUntil(() -> !game.buildingDialog.dialog.hasActions(), 10);
        h.run(() -> Taps.click(((CompositeActor) newBuildingItems(game).getChildren().get(0)).getItem("buildBtn")));
        h.waitUntil(() -> game.buildingManager.countBuildings("smelting_building") == 1, 10);
        // The hint points at the new smelter's SMELT; its recipe list's CHOOSE takes the tutorial's arrow away.
        h.waitUntil(() -> says(game, "$T_DIALOG_AFTER_SMELTIN_IS_MADE_TXT_1") && !game.getPlayScreen().shaft.getCamera().isMoving(), 20);
        com.gartevik.demolisher.logic.building.scripts.SmeltingBuildingScript smelter = h.call(() -> (com.gartevik.demolisher.logic.building.scripts.SmeltingBuildingScript)
                game.engine.getSystem(app.world.segment.BuildingManager.class).getAllScriptsById("smelting_building").get(0));
        // A popup that opens meanwhile (a quest done, a new level) is closed, as the player would; then a tap reaches
        // SMELT on the new smelter's panel, which its floor shows once the step has let the shaft go on.
        h.waitUntil(() -> {
            if (game.ui.isDialogOpen()) {
                game.ui.closeAllDialogs();
            }
            Actor smelt = ((com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2) smelter.getBuildingView()).getButton("Smelt");
            return smelt.getStage() != null && HudFaultsTest.tapReaches(smelt);
        }, 30);
        h.run(() -> Ui.click(((com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2) smelter.getBuildingView()).getButton("Smelt")));
        h.waitUntil(() -> game.ui.recipeDialog.visible, 10);
        h.waitUntilStill(() -> game.ui.recipeDialog.getCopperBarActor(), 10);
        Actor arrow = h.call(() -> arrow(game));
        assertNotNull(h.call(() -> arrow.getStage()));
        h.run(() -> Ui.click(game.ui.recipeDialog.getCopperBarActor()));
        h.waitUntil(() -> !game.ui.recipeDialog.visible, 10);
        // the arrow put up at CHOOSE goes with the list
        h.waitUntil(() -> arrow.getStage() == null, 10);
    }

    /** The mine's panel is shown: it and every parent visible, on the stage. */
    static boolean minePanelShows(GameScreen game) {
        Actor panel = game.getPlayScreen().hud.spellUpgradePanel.getRootActor();
        for (Actor shown = panel; shown != null; shown = shown.getParent()) {
            if (!shown.isVisible()) {
                return false;
            }
        }
        return panel.getStage() != null;
    }

    /** The tutorial helper's arrow. */
    static Actor arrow(GameScreen game) throws ReflectiveOperationException {
        java.lang.reflect.Field field = app.ui.tutorial.TutorialHelper.class.getDeclaredField("arrow");
        field.setAccessible(true);
        return (Actor) field.get(game.getPlayScreen().hud.tutorial);
    }

    /**
     * Once the arrow stands still, the point it shows (130 units ahead of its foot, where the helper sets it) lies on
     * the slot that holds the spell, and a player's tap there casts it.
     */
    static void arrowPointsAt(GameScreen game, Actor arrow, String spell) {
        h.waitUntilStill(() -> arrow, 10);
        h.run(() -> {
            com.badlogic.gdx.math.Vector2 at = arrow.getParent().localToStageCoordinates(new com.badlogic.gdx.math.Vector2(arrow.getX(), arrow.getY())
                    .add(new com.badlogic.gdx.math.Vector2(0, app.util.ViewportHelper.scaleWidth(130)).rotateDeg(arrow.getRotation())));
            Actor hit = arrow.getStage().hit(at.x, at.y, true);
            int slot = 1;
            while (!spell.equals(game.player.getSpell(slot - 1))) {
                slot++;
            }
            assertTrue(spell + " at " + at + ": " + hit, hit != null && hit.isDescendantOf(game.getPlayScreen().hud.spellUpgradePanel.getSlot(slot)));
            long before = game.player.getItemTimestamp(spell);
            com.badlogic.gdx.math.Vector2 screen = arrow.getStage().stageToScreenCoordinates(at);
            Taps.tapScreen(Math.round(screen.x), Math.round(screen.y));
            assertTrue(spell, game.player.getItemTimestamp(spell) > before);
        });
    }

    /** The tutorial's helper shows the text of the bundle's key. */
    static boolean says(GameScreen game, String key) {
        return shows(game.getPlayScreen().hud.root.getStage().getRoot(), EventBus.translate(key)) || shows(game.stage.getRoot(), EventBus.translate(key));
    }

    public static boolean shows(Actor actor, String text) {
        if (!actor.isVisible()) {
            return false;
        }
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Label && ((com.badlogic.gdx.scenes.scene2d.ui.Label) actor).getText().toString().equals(text)) {
            return true;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (shows(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Table newBuildingItems(GameScreen game) {
        for (Actor actor : ((Group) game.buildingDialog.dialog.getItem("container")).getChildren()) {
            if (actor instanceof ScrollPane) {
                return (Table) ((ScrollPane) actor).getActor();
            }
        }
        return null;
    }
}
