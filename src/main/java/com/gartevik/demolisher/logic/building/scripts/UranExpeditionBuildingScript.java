/*
 * Expedition building that animates an explorer figure. When an expedition starts the explorer
 * walks off and fades out; when it finishes the explorer fades in mirrored, walks back and hands
 * over to an idle task. The expeditionOpen flag, true while a view is held, gates both walks, and
 * onRefresh2 snaps the explorer into the matching pose at once on view acquisition. A cave
 * collapse locks the UI and runs a timed chain of shake, message, shift, explode and destroy
 * tasks.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.ui.dialogs.buildings.ExpeditionBuildingScript;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.camera.CameraController;
import app.scene.composite.ItemData;
import app.action.tween.ActionFactory;

public class UranExpeditionBuildingScript extends ExpeditionBuildingScript {
    /**
     * Spine state of the "explorer" item, fetched again in onRefresh2 after each view acquisition.
     */
    AnimationState walkerState;

    public UranExpeditionBuildingScript() {
        super();
        spriteName = "uranCaveExpeditionBuilding";
    }

    private void playForwardWalk() {
        if (!expeditionOpen) {
            return;
        }
        walkerState.setAnimation(0, "walking", true);
        // The negative x scale mirrors the explorer on its way back. It fades in while moving to
        // (40, 0) over 0.5 seconds, walks to (0, 0) over 2 seconds, is unmirrored, and then
        // UranExpeditionIdleTask runs.
        Actions.addAction(action, Actions.sequence(ActionFactory.scaleTo("explorer", -1, 1, 0),
                Actions.parallel(ActionFactory.fadeIn("explorer", 0.5f), ActionFactory.moveTo("explorer", 40, 0, 0.5f)),
                ActionFactory.moveTo("explorer", 0, 0, 2), ActionFactory.scaleTo("explorer", 1, 1, 0),
                Actions.run(new UranExpeditionIdleTask(this))));
    }

    private void playBackWalk() {
        if (!expeditionOpen) {
            return;
        }
        walkerState.setAnimation(0, "walking", true);
        // Walks to (40, 0) over 2 seconds, then fades out while stepping to (40, 10), the same
        // hidden pose that onRefresh2 uses for a running expedition.
        Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("explorer", 40, 0, 2),
                Actions.parallel(ActionFactory.fadeOut("explorer", 0.5f), ActionFactory.moveTo("explorer", 40, 10, 0.5f))));
    }

    @Override
    protected void onExpeditionFinished() {
        playForwardWalk();
    }

    @Override
    protected void onExpeditionStarted() {
        playBackWalk();
    }

    @Override
    protected void onRefresh2() {
        ItemData expPic = view.findItem("explorer");

        walkerState = view.animStates.get(expPic);

        walkerState.setAnimation(0, "idle", true);

        // Zero-length actions place the explorer at once: hidden at (40, 10) while an expedition
        // runs, and visible at (0, 0) otherwise.
        if (getProgress().isInProgress()) {
            Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("explorer", 40, 0, 0),
                    Actions.parallel(ActionFactory.fadeOut("explorer", 0), ActionFactory.moveTo("explorer", 40, 10, 0))));
        } else {
            Actions.addAction(action, Actions.sequence(Actions.parallel(ActionFactory.fadeIn("explorer", 0),
                    ActionFactory.moveTo("explorer", 40, 0, 0)), ActionFactory.moveTo("explorer", 0, 0, 0)));
        }
    }

    @Override
    public void acquireView() {
        super.acquireView();
        // Set before onRefresh2 so walks are allowed as soon as the view exists; releaseView
        // clears it so no walk is queued once the view is released.
        this.expeditionOpen = true;

        onRefresh2();
    }

    @Override
    public void releaseView() {
        super.releaseView();
        this.expeditionOpen = false;
    }

    @Override
    public void onCaveCollapsed() {
        CameraController cameraController = game.engine.getSystem(CameraController.class);

        // The segment name is read here, before the chain starts, and handed to the destroy task.
        String segmentId = game.getGameStage().getWorld().getSegmentName(buildingVO.segmentIndex);

        // Gameplay is paused, the camera pans up by 60 over 3.5 seconds, and the top bar is hidden
        // while the UI fades out and stops taking touch, so the sequence plays without input.
        game.gameplay.pause();

        cameraController.moveTo(cameraController.getCamera().y + 60, 3.5f);

        game.getGameStage().topBar.hide();

        game.getGameStage().uiRoot.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2f));

        game.getGameStage().uiRoot.setTouchable(Touchable.disabled);

        // The delays of 4, 3, 3, 1, 5 and 9 seconds add up to 25 seconds between the first shake
        // and the destroy task.
        Actions.addAction(action, Actions.sequence(Actions.run(new UranExpeditionShakeTask(this)), Actions.delay(4),
                Actions.run(new UranExpeditionMessageTask(this)), Actions.delay(3),
                Actions.run(new UranExpeditionStrongShakeTask(this)), Actions.delay(3),
                Actions.run(new UranExpeditionHeavyShakeTask(this)), Actions.delay(1),
                Actions.run(new UranExpeditionShiftTask(this)), Actions.delay(5),
                Actions.run(new UranExpeditionExplodeTask(this)), Actions.delay(9),
                Actions.run(new UranExpeditionDestroyTask(this, segmentId))));
    }
}
