/*
 * Drives the first-time tutorial as an EventBus listener: each game event is checked against the
 * current TutorialStep, and matching ones show hints, lock or unlock HUD parts and move the step
 * on through advanceStep, which also saves the step index in gameState and sends analytics.
 * GAME_STARTED must arrive first, since it loads the saved step and rebuilds the UI for it or
 * skips to END. The usual path runs START, AREA_CLEARED on a segment clear, MINING_DEPLOYED on a
 * new building, RESOURCES_SOLD once common materials reach zero, STATION_CLAIMED on a claim, and
 * END on a level change. Delayed follow-ups run as Runnables on the play stage's actions or the
 * libGDX Timer and call back into this controller.
 */
package app.tutorial;

import com.badlogic.gdx.utils.Timer;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.MiningBuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.game.GameScreen;
import app.game.MenuScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.camera.ShaftController;
import app.world.segment.BuildingManager;
import app.save.data.BuildingSlot;
import app.save.counter.IntCounter;
import app.util.MessageParams;
import app.util.ViewportHelper;
import app.ui.drop.FinishCrystalScript;
import app.game.core.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

// 教程控制器：监听游戏事件，推进新手教程的各个阶段
public class TutorialController extends com.badlogic.ashley.core.EntitySystem implements EventListener {
    // 游戏界面
    GameScreen game;

    // 菜单界面
    MenuScreen ui;

    // 当前阶段开始时间
    private long stepStartTime = System.currentTimeMillis();

    // 阶段枚举
    public enum TutorialStep {
        /**
         * Each index equals the constant's ordinal, which GAME_STARTED relies on when it turns the
         * saved index back into a step with values()[index]; a saved value outside 0 to 5 would
         * throw.
         */
        START(0), AREA_CLEARED(1), MINING_DEPLOYED(2), RESOURCES_SOLD(3), STATION_CLAIMED(4), END(5);

        private final int index;

        TutorialStep(int value) {
            this.index = value;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * Null until GAME_STARTED loads it, so no step-guarded branch matches before then.
     */
    private TutorialStep stage;

    // 是否显示过提示
    private boolean hintShown = false;

    // 为 true 时技能冷却开始不再重新安排提示
    boolean spellHintShown;

    /**
     * Registers on EventBus at construction and reads the menu from the play screen, so
     * getPlayScreen must already return a screen with its menu.
     */
    public TutorialController(GameScreen GameScreen) {
        this.game = GameScreen;
        EventBus.addListener(this);
        this.ui = GameScreen.getPlayScreen().menu;
    }

    // 方法将奖励发放给玩家
    private void rewardMaterials() {
        // Assumes underground script 0 is a MiningBuildingScript and that the HUD weights for (0,
        // 0) have at least one key; an empty key set makes next() throw NoSuchElementException.
        MiningBuildingScript miningBuildingScript = (MiningBuildingScript) this.game.world.getSystem(BuildingManager.class).getUndergroundScript(0);
        String firstItem = this.game.getHud().getWeights(0, 0).keySet().iterator().next();
        // Adds one unit only when the mine has none of that material, so repeated calls, e.g. on
        // every SEGMENT_CHANGED at RESOURCES_SOLD, do not stack it.
        if (!miningBuildingScript.hasMaterial(firstItem)) {
            miningBuildingScript.addMaterial(firstItem, 1);
        }
        EventBus.fire("SEGMENT_MATERIALS_EARNED");
    }

    private void showClaimIntro() {
        // The message points at the Claim popup actor of the mining dialog, offset by -200 in
        // screen coordinates, and the material is granted after the message is shown.
        com.badlogic.gdx.scenes.scene2d.Actor freeActor = getClaimButton();
        this.game.menu.slideAnimator.showSlotPanel();
        this.game.getPlayScreen().menu.tutorial.clear();
        this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_17"), 0, freeActor, false, -ViewportHelper.toScreenCoords(200.0f));
        rewardMaterials();
    }

    // 方法用于隐藏主界面
    private void hideMainUi() {
        // Tints the listed HUD actors and the shop and chat bottom buttons, hides the terraforming
        // location, then runs hide, show and reset on the slots; showMainUi undoes each of these.
        this.ui.tintActors("warehouseBtn", "questBtn", "settingsBtn", "cashBox", "crystalsBox", "distance", "inviteBtn", "shopBtn", "giftsBtn");
        MenuScreen uIManager = this.ui;
        uIManager.tintActor(uIManager.getBottomActorByName("shopBtn"));
        MenuScreen uIManager2 = this.ui;
        uIManager2.tintActor(uIManager2.getBottomActorByName("chatBtn"));
        this.ui.hideTerraformingLoc();
        this.game.menu.slideAnimator.hideSlots();
        this.game.menu.slideAnimator.showSlots();
        this.game.getPlayScreen().menu.zoneIndicatorScript.setActive(false);
        this.game.menu.slideAnimator.resetSlots();
    }

    // 显示主UI
    private void showMainUi() {
        // Besides undoing hideMainUi, this shows the starter_pack offer, restarts the idle timer
        // and re-enables the Upgrade and Move buttons that BUILDING_CREATED disabled.
        this.ui.resetActors("warehouseBtn", "questBtn", "settingsBtn", "cashBox", "crystalsBox", "distance", "inviteBtn", "shopBtn", "giftsBtn");
        this.game.menu.slideAnimator.showSlotPanel();
        this.game.menu.slideAnimator.hideSlotPanel();
        MenuScreen uIManager = this.ui;
        uIManager.resetActorTint(uIManager.getBottomActorByName("shopBtn"));
        MenuScreen uIManager2 = this.ui;
        uIManager2.resetActorTint(uIManager2.getBottomActorByName("chatBtn"));
        this.ui.showTerraformingLoc();
        this.game.getPlayScreen().menu.zoneIndicatorScript.setActive(true);
        this.game.menu.slideAnimator.animateSlots();
        this.game.shop.showOffer("starter_pack");
        this.game.getPlayScreen().menu.warehouseScript.reset();
        this.game.idleTimer.reset();
        this.game.idleTimer.start();
        // The cast needs underground script 0's view to be a MiningBuildingDialog.
        BuildingDialog2 buildingDialog = (MiningBuildingDialog) this.game.world.getSystem(BuildingManager.class).getUndergroundScript(0).getBuildingView();
        buildingDialog.enableButton("Upgrade");
        buildingDialog.enableButton("Move");
    }

    // 返回"Claim"按钮
    private com.badlogic.gdx.scenes.scene2d.Actor getClaimButton() {
        return ((MiningBuildingDialog) this.game.world.getSystem(BuildingManager.class).getUndergroundScript(0).getBuildingView()).getTextPopupActor("Claim");
    }

    // 提示玩家打开仓库
    final void startStep() {
        // Called from the crystal click handler, the 8.5-second DelayedStepRunnable and
        // SEGMENT_CHANGED at MINING_DEPLOYED; it returns without a message once warehouseBtn is
        // touchable.
        if (this.ui.isHudActorTouchable("warehouseBtn")) {
            return;
        }
        this.ui.showActor("warehouseBtn");
        this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_18"), 0, this.game.getPlayScreen().menu.getTextPopupActor("warehouseBtn"), false, ViewportHelper.toScreenCoords(-80.0f));
    }

    @Override
    public String[] getEvents() {
        return new String[]{"GAME_STARTED", "SCRIPTED_MOVIE_STARTED", "MODE_TARGETED", "SEGMENT_CHANGED", "SEGMENT_CLEARED", "LEVEL_CHANGED", "CASH_AMOUNT_CHANGED", "NEW_BUILDING_DIALOG_SHOWN", "BUILDING_CREATED", "BLOCK_DMG", "MINED_MATERIALS_CLAIMED", "WAREHOUSE_DIALOG_SHOWN", "QUEST_DIALOG_OPENED", "SPELL_COOLDOWN_STARTED", "SPELL_UPGRADE_BTN_CLICKED", "SPELL_UPGRADE_DIALOG_CLOSED", "SPELL_COOLDOWN_ENDED"};
    }

    @Override
    public void onEvent(String event, Object payload) {
        // This runs ahead of the END guard, so opening the quest dialog clears the hint and
        // unregisters at any step.
        if (event.equals("QUEST_DIALOG_OPENED")) {
            this.game.getPlayScreen().menu.tutorial.clear();
            EventBus.removeListener(this);
        }
        // After END every other event is ignored; LEVEL_CHANGED sets END without unregistering, so
        // this guard is what silences the listener then.
        if (this.stage == TutorialStep.END) {
            return;
        }
        if (event.equals("SCRIPTED_MOVIE_STARTED")) {
            hideMainUi();
        }
        if (event.equals("GAME_STARTED")) {
            // The saved index is turned back into a step here, and every later branch depends on
            // it.
            this.stage = TutorialStep.values()[this.game.gameState.getTutorialState()];
            if (this.stage == TutorialStep.END) {
                showMainUi();
                EventBus.removeListener(this);
                return;
            }
            // Resumes the tutorial unless the saved step is AREA_CLEARED or STATION_CLAIMED and
            // more than one mining_station exists; e.g. STATION_CLAIMED with 2 stations skips to
            // END, while with 1 station it resumes.
            if ((this.stage != TutorialStep.AREA_CLEARED && this.stage != TutorialStep.STATION_CLAIMED) || this.game.gameState.countBuildings("mining_station") <= 1) {
                hideMainUi();
                // Top-ground script 0 must be a DummyBuildingScript; it is paused on resume at
                // every step except STATION_CLAIMED.
                DummyBuildingScript dummyBuildingScript = (DummyBuildingScript) this.game.world.getSystem(BuildingManager.class).getTopgroundScript(0);
                if (this.stage == TutorialStep.START) {
                    EventBus.fire("TUTORIAL_STARTED");
                    dummyBuildingScript.enterPausedMode();
                    this.game.getPlayScreen().menu.tutorial.clear();
                    this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_8"), 2.5f);
                    this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_9"), 2.5f);
                    // TUTORIAL_START analytics go out only when starting from START, not when
                    // resuming a later step.
                    AnalyticsTracker.getInstance().sendEvent("TUTORIAL_START", (HashMap<String, String>) null);
                    AnalyticsTracker.getInstance().forwardEvent("TUTORIAL_START", null);
                }
                if (this.stage == TutorialStep.AREA_CLEARED) {
                    this.game.getPlayScreen().shaft.disableInput();
                    this.game.getPlayScreen().shaft.selectSegment(0);
                    dummyBuildingScript.enterPausedMode();
                }
                if (this.stage == TutorialStep.MINING_DEPLOYED) {
                    this.game.getPlayScreen().shaft.disableInput();
                    this.game.getPlayScreen().shaft.selectSegment(0);
                    dummyBuildingScript.enterPausedMode();
                }
                if (this.stage == TutorialStep.RESOURCES_SOLD) {
                    this.game.getPlayScreen().shaft.disableInput();
                    this.game.getPlayScreen().shaft.selectSegment(0);
                    this.ui.showActor("warehouseBtn");
                    this.game.menu.slideAnimator.showSlotPanel();
                    dummyBuildingScript.enterPausedMode();
                }
                if (this.stage == TutorialStep.STATION_CLAIMED) {
                    this.ui.showActor("warehouseBtn");
                    this.game.menu.slideAnimator.showSlotPanel();
                }
                return;
            }
            // Skipping still goes through advanceStep, so END is saved and the time since
            // construction is reported.
            advanceStep(TutorialStep.END);
            showMainUi();
            EventBus.removeListener(this);
            return;
        }
        if (event.equals("MODE_TARGETED")) {
            ShaftController.Mode mode = (ShaftController.Mode) payload;
            // Entering MINE mode at START disables the tutorial, shows two messages and schedules
            // ResumeSpellTask 0.5 seconds later on the libGDX Timer.
            if (mode.equals(ShaftController.Mode.MINE) && this.stage == TutorialStep.START) {
                this.game.getPlayScreen().menu.tutorial.setEnabled(false);
                this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_10"), 1.5f, false);
                this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_11"), 0, false, this.game.getPlayScreen().menu.phrases.getPhrase(2), false);
                Timer.schedule(new ResumeSpellTask(this), 0.5f);
            }
            // At AREA_CLEARED, MINE mode turns shaft input off and calls focusSegment on segment 0
            // with 0.7.
            if (mode.equals(ShaftController.Mode.MINE) && this.stage == TutorialStep.AREA_CLEARED) {
                this.game.getPlayScreen().shaft.disableInput();
                this.game.getPlayScreen().shaft.focusSegment(0, 0.7f);
            }
        }
        // Only a cooldown of disposable-bots in MINE mode at START counts, and the payload must
        // then be MessageParams.
        if (event.equals("SPELL_COOLDOWN_STARTED") && this.game.getPlayScreen().shaft.getTargetMode().equals(ShaftController.Mode.MINE) && this.stage == TutorialStep.START && ((MessageParams) payload).get("spell_name").equals("disposable-bots")) {
            // Unless spellHintShown is set, messages are cleared and SpellHintTask runs 2.5
            // seconds later; phrase 1 is shown in either case, and phrase 2 follows when the
            // cooldown ends.
            if (!this.spellHintShown) {
                this.game.getPlayScreen().menu.tutorial.clear();
                Timer.schedule(new SpellHintTask(this), 2.5f);
            }
            this.game.getPlayScreen().menu.tutorial.showMessage(this.game.getPlayScreen().menu.phrases.getPhrase(1), false);
        }
        if (event.equals("SPELL_COOLDOWN_ENDED") && this.game.getPlayScreen().shaft.getTargetMode().equals(ShaftController.Mode.MINE) && this.stage == TutorialStep.START && ((MessageParams) payload).get("spell_name").equals("disposable-bots")) {
            this.game.getPlayScreen().menu.tutorial.showMessage(this.game.getPlayScreen().menu.phrases.getPhrase(2), false);
        }
        if (event.equals("SEGMENT_CLEARED")) {
            // ResetSpellsTask runs 1.2 seconds after the clear and ResumeEffectsTask 0.75 seconds
            // after that, 1.95 seconds in all, on the play stage's action queue.
            this.game.getPlayScreen().stage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ResetSpellsTask(this)), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ResumeEffectsTask(this))));
            // There is no step check here, so any segment clear before END sets the step to
            // AREA_CLEARED and saves it.
            advanceStep(TutorialStep.AREA_CLEARED);
        }
        if (event.equals("SEGMENT_CHANGED")) {
            // SEGMENT_CHANGED keeps shaft input off at AREA_CLEARED and MINING_DEPLOYED, the
            // latter also calling startStep, and at RESOURCES_SOLD shows the Claim intro again.
            if (this.stage == TutorialStep.AREA_CLEARED) {
                this.game.getPlayScreen().shaft.disableInput();
            }
            if (this.stage == TutorialStep.MINING_DEPLOYED) {
                this.game.getPlayScreen().shaft.disableInput();
                startStep();
            }
            if (this.stage == TutorialStep.RESOURCES_SOLD) {
                showClaimIntro();
            }
        }
        if (event.equals("NEW_BUILDING_DIALOG_SHOWN") && this.stage == TutorialStep.AREA_CLEARED) {
            // An empty Actor added to the HUD overlay serves only as the anchor the message points
            // at, placed at world x 90 and screen y 40.
            com.badlogic.gdx.scenes.scene2d.Actor anchorActor = new com.badlogic.gdx.scenes.scene2d.Actor();
            anchorActor.setX(ViewportHelper.toWorldCoords(90.0f));
            anchorActor.setY(ViewportHelper.toScreenCoords(40.0f));
            this.game.getHud().getOverlay().group.addActor(anchorActor);
            // This hint takes the place of the mine's spell hints.
            this.game.getPlayScreen().menu.tutorial.clear();
            this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_12"), 0, anchorActor, false, ViewportHelper.toScreenCoords(-200.0f));
        }
        if (event.equals("BUILDING_CREATED")) {
            // As with SEGMENT_CLEARED, this advances with no step check.
            advanceStep(TutorialStep.MINING_DEPLOYED);
            this.game.getPlayScreen().menu.tutorial.clear();
            FinishCrystalScript crystal = ((AbstractBuildingScript) payload).getBuildingView().getFinishCrystalScript();
            // The warehouse hint comes either from a click on the new building's finish crystal or
            // from DelayedStepRunnable 8.5 seconds later; each path calls startStep and then drops
            // the crystal's callback.
            crystal.setCallback(new ClickStepHandler(this, crystal));
            this.game.getPlayScreen().stage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(8.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new DelayedStepRunnable(this, crystal))));
            // Upgrade and Move stay disabled on the mining dialog until showMainUi re-enables
            // them.
            BuildingDialog2 buildingDialog = (MiningBuildingDialog) this.game.world.getSystem(BuildingManager.class).getUndergroundScript(0).getBuildingView();
            buildingDialog.disableButton("Upgrade");
            buildingDialog.disableButton("Move");
        }
        if (event.equals("WAREHOUSE_DIALOG_SHOWN") && this.stage == TutorialStep.MINING_DEPLOYED) {
            // The warehouse is locked while the player sells and the slots are rebuilt with slots
            // 1 to 3 enabled; CASH_AMOUNT_CHANGED later disables them and unlocks it.
            this.game.warehouseLocked = true;
            CompositeActor compositeActor = this.game.menu.slideAnimator.warehouseScript.actor;
            this.game.getPlayScreen().menu.tutorial.clear();
            this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_13"), 0, compositeActor, true, ViewportHelper.toScreenCoords(-260.0f));
            this.game.menu.slideAnimator.hideSlots();
            this.game.menu.slideAnimator.showSlots();
            this.game.menu.slideAnimator.enableSlot(1);
            this.game.menu.slideAnimator.enableSlot(2);
            this.game.menu.slideAnimator.enableSlot(3);
        }
        if (event.equals("CASH_AMOUNT_CHANGED") && this.stage == TutorialStep.MINING_DEPLOYED) {
            // Sums counts of every material not tagged rare, so each material key must exist in
            // registry.items; e.g. 3 common and 2 rare give 3 and nothing happens, while selling
            // the 3 common gives 0 and advances with the rare ones left.
            int i = 0;
            for (Map.Entry<String, IntCounter> entry : this.game.gameState.getMaterials().entrySet()) {
                String key = entry.getKey();
                IntCounter intCounter = entry.getValue();
                if (!this.game.registry.items.get(key).getTags().contains("rare", false)) {
                    i += intCounter.getValue();
                }
            }
            if (i == 0) {
                this.game.menu.slideAnimator.disableSlot(1);
                this.game.menu.slideAnimator.disableSlot(2);
                this.game.menu.slideAnimator.disableSlot(3);
                // The step is saved before showClaimIntro, so a later SEGMENT_CHANGED at
                // RESOURCES_SOLD shows the same intro again.
                advanceStep(TutorialStep.RESOURCES_SOLD);
                this.game.menu.slideAnimator.clearSlots();
                this.game.warehouseLocked = false;
                showClaimIntro();
            }
        }
        if (event.equals("MINED_MATERIALS_CLAIMED") && this.stage == TutorialStep.RESOURCES_SOLD) {
            // A claim counts only at RESOURCES_SOLD; it moves to STATION_CLAIMED, refreshes the
            // dummy building's resources and gives shaft input back.
            advanceStep(TutorialStep.STATION_CLAIMED);
            this.game.getPlayScreen().menu.tutorial.clear();
            this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_14"), 0, null, false);
            ((DummyBuildingScript) this.game.world.getSystem(BuildingManager.class).getTopgroundScript(0)).updateRealResources();
            this.game.getPlayScreen().shaft.enableInput();
            // 0.8 seconds after the claim, ClaimHintRunnable calls goToBottom on the shaft.
            this.game.getPlayScreen().stage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.8f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ClaimHintRunnable(this))));
        }
        // Applies only at STATION_CLAIMED and level 1 or below; the payload must be a
        // BuildingSlot.
        if (event.equals("BLOCK_DMG") && this.stage == TutorialStep.STATION_CLAIMED && this.game.gameState.getLevel() <= 1) {
            BuildingSlot slot = (BuildingSlot) payload;
            // Fires once, for slot count 9, when that row's quotient of hp over max hp times 100
            // is at most 80, e.g. 0.75 gives 75 and shows the hint.
            if (slot.count == 9 && !this.hintShown && this.game.getHud().getRowHp(slot.count).quotient(this.game.getHud().getRowMaxHp(slot.count)) * 100.0f <= 80.0f) {
                this.hintShown = true;
                this.game.getPlayScreen().menu.tutorial.clear();
                this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_15"), 0, false, ((CompositeActor) this.game.getPlayScreen().menu.getTextPopupActor("spelCP")).getItem("innerContent", CompositeActor.class).getItem("upgradeBtn"));
                this.game.getPlayScreen().highlight.show();
                this.game.getPlayScreen().shaft.disableInput();
            }
        }
        // While the hint is active, the upgrade click moves the pointer to the boostActive label;
        // closing the dialog points back at upgradeBtn at STATION_CLAIMED and otherwise clears
        // hintShown.
        if (event.equals("SPELL_UPGRADE_BTN_CLICKED") && this.hintShown) {
            this.game.getPlayScreen().menu.tutorial.clear();
            this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_15"), 0, this.game.menu.boostActive.getLabel(), true);
            this.game.getPlayScreen().highlight.show();
            this.game.getPlayScreen().shaft.disableInput();
        }
        if (event.equals("SPELL_UPGRADE_DIALOG_CLOSED") && this.hintShown) {
            this.game.getPlayScreen().menu.tutorial.clear();
            if (this.stage == TutorialStep.STATION_CLAIMED) {
                this.game.getPlayScreen().menu.tutorial.clear();
                this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_15"), 0, ((CompositeActor) this.game.getPlayScreen().menu.getTextPopupActor("spelCP")).getItem("innerContent", CompositeActor.class).getItem("upgradeBtn"));
            } else {
                this.hintShown = false;
            }
        }
        // Final step: points at the quest button, swaps the mine buildings button for its widget,
        // restores input, then saves END, fires TUTORIAL_ENDED and shows the main UI.
        if (event.equals("LEVEL_CHANGED") && this.stage == TutorialStep.STATION_CLAIMED) {
            this.hintShown = false;
            this.game.menu.boostActive.onTick();
            this.game.getPlayScreen().menu.tutorial.clear();
            this.game.getPlayScreen().menu.tutorial.showMessage(EventBus.translate("$INTRO_TEXT_16"), 6, this.ui.getHudActor("questBtn"), false);
            this.ui.showActor("questBtn");
            this.ui.hideBottomActor("mineBuildingsBtn");
            this.ui.showActor("mineBuildingsWidget");
            this.game.getPlayScreen().highlight.hideHighlight();
            this.game.getPlayScreen().shaft.enableInput();
            advanceStep(TutorialStep.END);
            EventBus.fire("TUTORIAL_ENDED");
            showMainUi();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    private void advanceStep(TutorialStep tutorialStep) {
        // j holds the finished step's start, so the reported value is the milliseconds spent in
        // it; the first call measures from construction.
        long j = this.stepStartTime;
        this.stepStartTime = System.currentTimeMillis();
        this.stage = tutorialStep;
        // Saving the index lets GAME_STARTED resume at this step next time.
        this.game.gameState.setTutorialState(tutorialStep.getIndex());
        this.game.idleTimer.reset();
        // The same elapsed milliseconds go to two analytics calls, and a third forwards TUTORIAL_
        // plus the step name.
        AnalyticsTracker.getInstance().sendEvent("TUTORIAL_STEP_FINISHED", "TUTORIAL_STEP", tutorialStep.name(), "TUTORIAL_STEP_TIME_SPENT", Long.toString(this.stepStartTime - j));
        AnalyticsTracker.getInstance().trackPairs1("TUTORIAL_" + tutorialStep.name(), "TUTORIAL_STEP_TIME_SPENT", Long.toString(this.stepStartTime - j));
        AnalyticsTracker.getInstance().forwardEvent("TUTORIAL_" + tutorialStep.name(), null);
    }
}
