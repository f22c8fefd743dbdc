package app.camera;

import app.core.EventBus;

/**
 * Follows the climb up the rocket on the roof: the shaft tells it of every step above the
 * rooftop, and it tells the game (ROOFTOP_STEP_UP).
 */
public class RooftopTracker {

    public void onStepUp() {
        EventBus.fire("ROOFTOP_STEP_UP");
    }
}
