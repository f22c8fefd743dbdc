package app.world.segment;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;

import app.camera.ShaftController;
import app.debug.CheatInput;

class MapDragListener extends CheatInput.DragTouchListener {
	final BuildingManager owner;
	long lastTime = 0;

	MapDragListener(BuildingManager owner) {
		this.owner = owner;
	}

	/**
	 * dt is the gap in TimeUtils.millis() units since the previous drag, divided by 1000 and tested against
	 * 0.3, so a gap of 250 gives 0.25 and also counts as a touch. The first drag measures from 0.
	 */
	@Override public void onDrag(float x, float y) {
		long now = TimeUtils.millis();
		long dt = now - lastTime;
		lastTime = now;

		if (owner.focusedScript != null) {
			owner.focusedScript.pick(x - owner.focusedScript.getPosX(), y - owner.focusedScript.getPosY());

			if ((dt) / 1000F < 0.3f) {
				owner.focusedScript.onTouch(x - owner.focusedScript.getPosX(), y - owner.focusedScript.getPosY());
			}
		} else if (owner.game.getPlayScreen().routeController.getMode() == ShaftController.Mode.CROSSROAD) {
			// In crossroad mode the pick goes to topground script 0 with a fixed +7, +17 offset,
			// and not while input is blocked.
			TopgroundBuildingScript topScript = owner.getTopgroundScript(0);
			if (topScript != null) {
				if (!owner.game.inputState.isBlocked()) {
					topScript.pick(x - topScript.getPosX() + 7, y - topScript.getPosY() + 17);
				}
			}
		}
	}

	@Override public void onTouchDown(float x, float y) {
		if (owner.focusedScript != null) {
			owner.focusedScript.getLabelAt(x - owner.focusedScript.getPosX(), y - owner.focusedScript.getPosY());
		}
	}
}
