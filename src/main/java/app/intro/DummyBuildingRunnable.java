package app.intro;

import app.world.segment.BuildingManager;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;

class DummyBuildingRunnable implements Runnable {
    final TimeTravelScene owner;

    DummyBuildingRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    /**
     * The cast throws ClassCastException if topground script 0 is not a DummyBuildingScript.
     */
    @Override
    public void run() {
        ((DummyBuildingScript) owner.getEngine().getSystem(BuildingManager.class).getTopgroundScript(0))
                .showLabels();
        // Cleared only after the labels are shown.
        owner.timeBackward = false;
        // The last step of the finale: the scene tears itself down (cleanUp).
        owner.onShow();
        // the teardown fades the HUD back in, while the beacon's movie, begun 0.7 s before (markExplorerBusy), still types its
        // log over the area: the HUD stays out of it until restoreMainView hands control back
        owner.game.movieSystem.begin();
    }
}
