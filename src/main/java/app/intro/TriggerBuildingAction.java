/*
 * When run, hides the labels of building script 0. The cast throws ClassCastException if that
 * script is not a DummyBuildingScript.
 */
package app.intro;

import app.world.segment.BuildingManager;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;

class TriggerBuildingAction implements Runnable {
	final TimeTravelScene owner;

	TriggerBuildingAction(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((DummyBuildingScript)this.owner.game.engine.getSystem(BuildingManager.class).getBuildingScript(0)).hideLabels();
	}
}
