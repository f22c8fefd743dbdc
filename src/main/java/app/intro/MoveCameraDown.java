/*
 * When run, queues on the owner's actor a move lasting 2 to the aircraft's x and 40 above its y,
 * both read at run time.
 */
package app.intro;

import app.action.tween.ActionFactory;
import com.uwsoft.editor.renderer.systems.action.Actions;

class MoveCameraDown implements Runnable {
	final AircraftMiningScript owner;

	MoveCameraDown(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Actions.addAction(this.owner.actor,
				ActionFactory.moveTo(this.owner.aircraftState.position.x,
						this.owner.aircraftState.position.y + 40, 2f));
	}
}
