/*
 * Animates the cave expedition building's explorer and doctor and plays the cave-collapse
 * sequence. When an expedition starts, the explorer walks off and fades out. When it finishes, he
 * fades in mirrored, walks back and hands off to CaveExpeditionIdleTask. expeditionOpen is true
 * only while the view is held, and explorerAnimation is fetched in onRefresh2 on acquire, so the
 * walk methods return early when no view is held.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.ui.dialogs.buildings.ExpeditionBuildingScript;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.camera.CameraController;
import app.scene.composite.ItemData;
import app.action.tween.ActionFactory;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public class CaveExpeditionBuildingScript extends ExpeditionBuildingScript {
	private AnimationState doctorAnimation;
	AnimationState explorerAnimation;

	public CaveExpeditionBuildingScript() {
		spriteName = "caveExpeditionBuilding";
	}

	private void walkExplorerRight() {
		if (!expeditionOpen) {
			return;
		}
		explorerAnimation.setAnimation(0, "walking", true);
		// A scale of -1 mirrors the explorer for the walk back from x 40 to 0; the scale is reset
		// to 1 before the idle task runs.
		Actions.addAction(action,
			Actions.sequence(ActionFactory.scaleTo("explorer", -1, 1, 0), Actions.parallel(ActionFactory.fadeIn("explorer", 0.5f), ActionFactory.moveTo("explorer", 40, 0, 0.5f)),
				ActionFactory.moveTo("explorer", 0, 0, 2), ActionFactory.scaleTo("explorer", 1, 1, 0), Actions.run(new CaveExpeditionIdleTask(this))));
	}

	private void walkExplorerLeft() {
		if (!expeditionOpen) {
			return;
		}
		explorerAnimation.setAnimation(0, "walking", true);
		Actions.addAction(action, Actions.sequence(ActionFactory.moveTo("explorer", 40, 0, 2), Actions.parallel(ActionFactory.fadeOut("explorer", 0.5f), ActionFactory.moveTo("explorer", 40, 10, 0.5f))));
	}

	@Override
	protected void onExpeditionFinished() {
		walkExplorerRight();
	}

	@Override
	protected void onExpeditionStarted() {
		walkExplorerLeft();
	}

	@Override
	protected void onRefresh2() {
		ItemData doctorItem = view.findItem("doctor");
		doctorAnimation = view.animStates.get(doctorItem);
		ItemData explorerItem = view.findItem("explorer");
		explorerAnimation = view.animStates.get(explorerItem);

		doctorAnimation.setAnimation(0, "idle", true);
		explorerAnimation.setAnimation(0, "idle", true);

		// Uses zero-duration actions to snap the explorer into place: while the expedition runs he
		// is faded out at (40, 10), otherwise he is shown at (0, 0).
		if (getProgress().isRunning()) {
			Actions.addAction(action,
				Actions.sequence(ActionFactory.moveTo("explorer", 40, 0, 0), Actions.parallel(ActionFactory.fadeOut("explorer", 0), ActionFactory.moveTo("explorer", 40, 10, 0))));
		} else {
			Actions.addAction(action, Actions.sequence(Actions.parallel(ActionFactory.fadeIn("explorer", 0), ActionFactory.moveTo("explorer", 40, 0, 0)), ActionFactory.moveTo("explorer", 0, 0, 0)));
		}
	}

	@Override
	public void acquireView() {
		super.acquireView();
		expeditionOpen = true;
		onRefresh2();
	}

	@Override
	public void releaseView() {
		super.releaseView();
		expeditionOpen = false;
	}

	@Override
	public void onCaveCollapsed() {
		// Stops all audio, pans the camera up 60 over 3.5 s, clears input, fades the root actor
		// and blocks touches. It then chains the tasks: shake at 0 s, message at 4 s, strong shake
		// at 7 s, heavy shake at 10 s, shift at 11 s, explode at 16 s and destroy at 25 s.
		CameraController cameraController = game.world.getSystem(CameraController.class);

		// The segment name is read before the sequence starts and is passed to the destroy task.
		String name = game.getScene().getMap().getSegmentName(buildingVO.segmentIndex);
		game.audio.stopAll();

		cameraController.moveTo(cameraController.getCamera().y + 60, 3.5f);

		game.getScene().inputRouter.clear();

		game.getScene().rootActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2f));
		game.getScene().rootActor.setTouchable(Touchable.disabled);
		Actions.addAction(action, Actions.sequence(Actions.run(new CaveExpeditionShakeTask(this)), Actions.delay(4f), Actions.run(new CaveExpeditionMessageTask(this)), Actions.delay(3f),
			Actions.run(new CaveExpeditionStrongShakeTask(this)), Actions.delay(3f), Actions.run(new CaveExpeditionHeavyShakeTask(this)), Actions.delay(1f), Actions.run(new CaveExpeditionShiftTask(this)),
			Actions.delay(5f), Actions.run(new CaveExpeditionExplodeTask(this)), Actions.delay(9f), Actions.run(new CaveExpeditionDestroyTask(this, name))));
	}
}
