/*
 * Controls the portal expedition building's scene: an intro tween sequence, a scientist animation
 * and two particle effects that switch between idle and working as expeditions start and finish,
 * and a cave-collapse sequence. expeditionOpen is true only between acquireView and releaseView,
 * and the state switches do nothing outside that window because they need the view and
 * scientistAnim. onRefresh2 picks the state from the progress when the view is acquired.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.ui.dialogs.buildings.ExpeditionBuildingScript;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.camera.CameraController;
import app.scene.composite.ItemData;
import app.action.tween.ActionFactory;

public class PortalExpeditionBuildingScript extends ExpeditionBuildingScript  {
	
	private AnimationState scientistAnim;

	public PortalExpeditionBuildingScript () {
		spriteName = "portalExpeditionBuilding";
	}


	/**
	 * Queues one sequence on action. The scientist and pc fade in first, then each lamp, the
	 * floor, the panels and the two bases fade in while moving to the given coordinates, each step
	 * waiting for the one before.
	 */
	final void playIntroAnimation () {
		
		Actions.addAction(action, Actions.sequence( 
				
					ActionFactory.fadeIn("scientist", 0.5f),
					
					ActionFactory.fadeIn("pc", 0.25f),
					Actions.parallel(ActionFactory.fadeIn("rightLamp", 0.2f), ActionFactory.moveTo("rightLamp", 100f, 100f, 0.2f)),
					Actions.parallel(ActionFactory.fadeIn("leftLamp", 0.2f), ActionFactory.moveTo("leftLamp", -100f, 100f, 0.2f)),
					Actions.parallel(ActionFactory.fadeIn("bigLamp", 0.35f), ActionFactory.moveTo("bigLamp", -100f, -100f, 0.3f)),
					Actions.parallel(ActionFactory.fadeIn("floor", 0.5f), ActionFactory.moveTo("floor", 0f, -500f, 0.5f)),
					Actions.parallel(ActionFactory.fadeIn("leftPanel", 0.35f), ActionFactory.fadeIn("rightPanel", 0.45f)),
					
					Actions.parallel(ActionFactory.moveTo("leftBase", 0f, -50f, 0.35f), ActionFactory.fadeIn("leftBase", 0.35f)),
					Actions.parallel(ActionFactory.moveTo("rightBase", 0f, -20f, 0.52f), ActionFactory.fadeIn("rightBase", 0.55f))
				
				));
		
	}

	private void setIdleState () {
		
		if(!expeditionOpen) return;
		
		scientistAnim.setAnimation(0, "idle", true);
		
		// effects
		ItemData switchOn = view.findItem("active-pe");
		view.effects.get(switchOn).start();
		Actions.addAction(action, ActionFactory.fadeTo("active-pic", 0f, 0.5f));
		
		ItemData switchOff = view.findItem("idle-pe");
		view.effects.get(switchOff).allowCompletion();
		Actions.addAction(action, ActionFactory.fadeTo("idle-pic", 1f, 0.5f));
	}
	
	private void setWorkingState () {
		
		if(!expeditionOpen) return;
		
		scientistAnim.setAnimation(0, "working", true);
		
		// effects
		ItemData switchOn = view.findItem("active-pe");
		view.effects.get(switchOn).allowCompletion();
		Actions.addAction(action, ActionFactory.fadeTo("active-pic", 0.5f, 0.5f));
		
		ItemData switchOff = view.findItem("idle-pe");
		view.effects.get(switchOff).start();
		Actions.addAction(action, ActionFactory.fadeTo("idle-pic", 0f, 0.5f));
		
	}

	@Override
	protected void onExpeditionFinished () {
		setIdleState();
	}

	@Override
	protected void onExpeditionStarted () {
		setWorkingState();
	}

	@Override
	protected void onRefresh2 () {
		super.onRefresh2();
		
		final ItemData scientistJoint = view.findItem("scientist");
		scientistAnim = view.animStates.get(scientistJoint);
		scientistAnim.setAnimation(0, "idle", true);
		
		// Complete progress shows the working state; anything else shows idle.
		if(getProgress().isComplete()) {
			setWorkingState();
		} else {
			setIdleState();
		}
		
	}
	
	@Override
	public void acquireView () {
		super.acquireView();
		
		// Must be set before onRefresh2, or the state switches return early.
		expeditionOpen = true;
		onRefresh2();
	}
	
	@Override
	public void releaseView () {
		super.releaseView();
		
		expeditionOpen = false;
		
	}
	
	@Override
	public void onCaveCollapsed() {
		// Collapses this segment, shows the cave overlay and hud, moves the camera 60 along y over
		// 3.5, fades the main scene out and disables its input. The queued tasks then run start, a
		// 3.5 pause matching the camera move, then finish and exit.
		CameraController cameraController = game.systems.getSystem(CameraController.class);
		game.getWorld().getSegments().collapse(buildingVO.segmentIndex);
		game.caveOverlay.show();
		cameraController.moveTo(cameraController.getCamera().y + 60, 3.5f);
		game.getWorld().hud.show();
		game.getWorld().mainSceneActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2f));
		game.getWorld().mainSceneActor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
		
		Actions.addAction(action, Actions.sequence(
				Actions.run(new PortalStartTask(this)),
				Actions.delay(3.5f),
				Actions.run(new PortalFinishTask(this)),
				Actions.run(new PortalExitTask(this))
			));
	}

}
