/*
 * Runs the iron cave expedition building, where an explorer spine walks between its idle spot at x
 * 0 and a computer at x 140 as expeditions start and finish, and a scripted cave movie plays with
 * typed-out dialog. acquireView opens the expedition and poses the explorer through onRefresh2,
 * releaseView closes it, and the walk methods act only while it is open. startExpedition2 chains
 * camera and message tasks into playMovieDialog, whose text render draws while movieRunning is
 * set, and restoreMainView hands camera, input and UI back. setup seeds beacon messages, and
 * BEACON_MESSAGE_ADDED events refresh the beacon dialog's notification.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.ExpeditionBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.MessagesBuildingDialog;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

import app.game.ButtonNames;
import app.game.Prefs;
import app.camera.CameraController;
import app.core.EventBus;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;
import app.util.ArrayUtils;
import app.action.tween.ActionFactory;

import java.util.Iterator;
import com.badlogic.gdx.utils.Align;

public class IronExpeditionBuildingScript extends ExpeditionBuildingScript {
    /**
     * Explorer spine's animation state, taken from the view in onRefresh2 and used by both walk
     * methods.
     */
    AnimationState explorerAnimation;
    private final Label.LabelStyle labelStyle;
    /**
     * Shared label for the typed movie text; fixed width and height with wrapping keep lines
     * inside a 250 by 200 box, drawn only while movieRunning is set.
     */
    Label label;
    /**
     * Gates drawing the label in render; restoreMainView clears it.
     */
    boolean movieRunning;
    /**
     * Set by markExplorerBusy and cleared by restoreMainView; while set, onRefresh2 hides the
     * explorer.
     */
    private boolean explorerHidden;
    long timestamp;
    /**
     * Created in onInitialized and returned by getBuildingView once every discovery is found and
     * the transfer button is unlocked.
     */
    protected MessagesBuildingDialog beaconDialog;

    public IronExpeditionBuildingScript() {
        this.spriteName = "ironCaveExpeditionBuilding";
        this.labelStyle = new Label.LabelStyle(EventBus.getGame().resourceManager.getBitmapFont("Agency FB", 40), Color.WHITE);
        this.label = new Label("", this.labelStyle);
        this.label.setFontScale(0.7F, 0.7F);
        this.label.setWidth(250.0F);
        this.label.setHeight(200.0F);
        this.label.setAlignment(Align.topLeft);
        this.label.setWrap(true);
    }

    private void walkExplorerIn() {
        // expeditionOpen is true only between acquireView and releaseView, so without a view the
        // walk is skipped.
        if (this.expeditionOpen) {
            this.explorerAnimation.setAnimation(0, "expidition-walking", true);
            // Scale x -1 turns the explorer round, it walks back to x 0 over two seconds, faces
            // forward again, then ExpeditionIdleAnimation runs.
            Actions.addAction(this.action, Actions.sequence(new ActionData[]{ActionFactory.scaleTo("explorer", -1.0F, 1.0F, 0.0F), ActionFactory.moveTo("explorer", 0.0F, 0.0F, 2.0F), ActionFactory.scaleTo("explorer", 1.0F, 1.0F, 0.0F), Actions.run(new ExpeditionIdleAnimation(this))}));
        }
    }

    final void restoreMainView() {
        CameraController camera = this.game.engine.getSystem(CameraController.class);
        this.explorerHidden = false;
        // down the 170 that IronExpeditionCameraTask raised it by: back on the area the shaft scrolled to, whose header and lift show
        camera.setY(camera.getScene().position.y - 170.0F);
        camera.getScene().zoom = 1.0F;
        this.game.getUi().controlPanel.fadeIn(0.5F);
        this.game.getUi().header.root.setTouchable(Touchable.enabled);
        this.game.getUi().controlPanel.reset();
        this.game.input.enable();
        this.game.getUi().buttons.show();
        this.game.getUi().header.root.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F));
        this.game.getUi().getPanels().getPanel(0).open();
        this.game.getUi().getPanels().getPanel(1).open();
        // Ends the movie script and clears movieRunning, so render stops drawing the dialog label.
        EventBus.getGame().scripts.get("minkovski_movie_script").finish();
        this.movieRunning = false;
    }

    private void walkExplorerOut() {
        if (this.expeditionOpen) {
            this.explorerAnimation.setAnimation(0, "expidition-walking", true);
            // Walks to x 140 over two seconds, the same spot onRefresh2 uses while an expedition
            // is active, then runs ExpeditionPcWorkingAnimation.
            Actions.addAction(this.action, Actions.sequence(new ActionData[]{ActionFactory.moveTo("explorer", 140.0F, 0.0F, 2.0F), Actions.run(new ExpeditionPcWorkingAnimation(this))}));
        }
    }

    final void playMovieDialog() {
        Array<String> messages = new Array<>();
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_1"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_2"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_3"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_4"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_5"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_6"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_7"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_8"));
        messages.add(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_CAVE_9"));
        // Every step goes into one action sequence, so the messages play strictly one after
        // another.
        Array<ActionData> actions = new Array<>();
        int messageIndex = 0;

        int lineIndex;
        for(Iterator<String> iterator = messages.iterator(); iterator.hasNext(); ) {
            String message = iterator.next();
            // Each message starts with LoadExpeditionTypeTask before its characters are appended.
            actions.add(Actions.run(new LoadExpeditionTypeTask(this)));
            lineIndex = 0;
            char[] chars = message.toCharArray();
            int count = chars.length;

            // each message is typed out one character at a time
            for(int i = 0; i < count; ++lineIndex) {
                char ch = chars[i];
                Character tmpChar = ch;
                // Example: a 40-character message takes 40 × 0.05 = 2 seconds to type, then
                // IronExpeditionSaveTypeTask runs, 2 seconds pass and IronExpeditionNewlineTask
                // runs.
                actions.add(Actions.delay(0.05F));
                actions.add(Actions.run(new IronExpeditionAppendTask(this, tmpChar)));
                ++i;
            }

            actions.add(Actions.run(new IronExpeditionSaveTypeTask(this)));
            actions.add(Actions.delay(2.0F));
            actions.add(Actions.run(new IronExpeditionNewlineTask(this)));
            ++messageIndex;
            // lineIndex ends equal to the character count, so this holds only after the last
            // message, which adds a 2-second pause and IronExpeditionUpdateTask.
            if (messageIndex == messages.size && lineIndex == message.toCharArray().length) {
                actions.add(Actions.delay(2.0F));
                actions.add(Actions.run(new IronExpeditionUpdateTask(this)));
            }
        }

        ActionData[] actionArray = actions.toArray(ActionData.class);
        Actions.addAction(this.action, Actions.sequence(actionArray));
        // Returns without adding when a stored beacon message's title matches the translated key;
        // otherwise the first beacon message is added.
        for (com.gartevik.demolisher.data.vo.BeaconMessageVO message : EventBus.getGame().dataManager.getBeaconMessages()) {
            if (message.getTitle().equals(EventBus.translate("$$TEXT_BEACON_TITLE_1"))) return;
        }
        EventBus.getGame().dataManager.addBeaconMessage("$TEXT_BEACON_TITLE_1", "$TEXT_BEACON_TEXT_1");
    }

    @Override
    public BuildingDialog getBuildingView() {
        // Three outcomes: the parent's view while discoveries remain, the beacon dialog once all
        // are found and the transfer button is unlocked, and null when all are found but the
        // button is still locked.
        if (this.allDiscoveriesFound()) {
            if (EventBus.getGame().dataManager.isUnlocked(ButtonNames.transferButton)) {
                return this.beaconDialog;
            }
        } else {
            return super.getBuildingView();
        }

        return null;
    }

    @Override
    protected void onExpeditionFinished() {
        this.walkExplorerIn();
    }

    @Override
    protected void onExpeditionStarted() {
        this.walkExplorerOut();
    }

    @Override
    protected void onRefresh2() {
        // Needs a view; the explorer is first set to idle, then its pose is chosen below.
        ItemData explorerSpine = this.view.getSpine("explorer");
        this.explorerAnimation = this.view.animationStates.get(explorerSpine);
        this.explorerAnimation.setAnimation(0, "expidition-idle", true);
        // With exactly two discoveries and one plant the explorer stands at x 0 in the plant idle
        // at 0.35 speed; an active expedition puts it at the computer at x 140; otherwise it idles
        // at x 0.
        if (EventBus.getGame().dataManager.getDiscoveries().size == 2 && EventBus.getGame().dataManager.getPlants().size == 1) {
            this.view.getItem("explorer").x = 0.0F;
            this.explorerAnimation.setAnimation(0, "mine-idle-plant", true);
            this.explorerAnimation.setTimeScale(0.35F);
        } else if (this.getProgress().isActive()) {
            this.view.getItem("explorer").x = 140.0F;
            this.explorerAnimation.setAnimation(0, "expedition-pc-working", true);
        } else {
            this.view.getItem("explorer").x = 0.0F;
            this.explorerAnimation.setAnimation(0, "expidition-idle", true);
        }

        // The movie message box starts hidden on each refresh.
        this.view.getItem("movieMessageBox").visible = false;
        if (this.explorerHidden) {
            this.view.getItem("explorer").visible = false;
        } else {
            this.view.getItem("explorer").visible = true;
        }

    }

    public void markExplorerBusy() {
        // Begins the movie system, and the explorer is hidden on the next refresh.
        this.game.movieSystem.begin();
        this.explorerHidden = true;
    }

    public void startExpedition2() {
        CameraController cameraController = this.game.engine.getSystem(CameraController.class);
        // Timeline: 4 s wait, IronScaleTask, 1 s, IronExpeditionCameraTask, 2 s,
        // ShowMovieMessageTask, 0.3 s, then PlayMovieDialogTask, so the dialog begins 7.3 s after
        // the call.
        Actions.addAction(this.action, Actions.sequence(new ActionData[]{Actions.delay(4.0F), Actions.run(new IronScaleTask(this)), Actions.delay(1.0F), Actions.run(new IronExpeditionCameraTask(this, cameraController)), Actions.delay(2.0F), Actions.run(new ShowMovieMessageTask(this)), Actions.delay(0.3F), Actions.run(new PlayMovieDialogTask(this))}));
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The beacon dialog is built after the parent initialises and is set up once here.
        this.beaconDialog = new MessagesBuildingDialog<>(this);
        this.beaconDialog.init();
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // Opens the expedition before onRefresh2 so later walk calls are allowed.
        this.expeditionOpen = true;
        this.onRefresh2();
    }

    @Override
    public void releaseView() {
        super.releaseView();
        // After this the walk methods do nothing.
        this.expeditionOpen = false;
    }

    @Override
    public void onCaveCollapsed() {
        // Shake, a 3-second wait, then the collapse task; the movie system begins immediately, not
        // at the end of the sequence.
        Actions.addAction(this.action, Actions.sequence(new ActionData[]{Actions.run(new IronExpeditionShakeTask(this)), Actions.delay(3.0F), Actions.run(new IronExpeditionCollapseTask(this))}));
        this.game.movieSystem.begin();
    }

    @Override
    public String[] getEvents() {
        // Adds BEACON_MESSAGE_ADDED to the parent's events so onEvent receives it.
        return ArrayUtils.concat(super.getEvents(), new String[]{"BEACON_MESSAGE_ADDED"});
    }

    @Override
    public void setup(BuildingBluePrintVO blueprint, BuildingVO buildingVO, Prefs prefs) {
        super.setup(blueprint, buildingVO, prefs);
        // Seeds the first beacon message only when none exist.
        if (EventBus.getGame().dataManager.getBeaconMessages().size == 0) {
            EventBus.getGame().dataManager.addBeaconMessage("$TEXT_BEACON_TITLE_1", "$TEXT_BEACON_TEXT_1");
        }

    }

    @Override
    public void render(PostProcessRenderer renderer, Batch batch) {
        super.render(renderer, batch);
        if (this.movieRunning) {
            // The label sits 50 to the right of and 320 above the building position, drawn at full
            // alpha after the building itself.
            this.label.setX(this.getPosX() + 50.0F);
            this.label.setY(this.getPosY() + 320.0F);
            this.label.draw(batch, 1.0F);
        }

    }

    @Override
    public void onEvent(String eventType, Object payload) {
        super.onEvent(eventType, payload);
        if (eventType.equals("BEACON_MESSAGE_ADDED")) {
            this.beaconDialog.updateNotification();
        }

    }
}
