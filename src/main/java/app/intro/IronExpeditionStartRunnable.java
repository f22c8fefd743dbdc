/*
 * When run, marks the explorer busy on the underground building script at index 113. That script
 * is cast to IronExpeditionBuildingScript, so it must be one.
 */
package app.intro;

import app.world.segment.BuildingManager;
import com.gartevik.demolisher.logic.building.scripts.IronExpeditionBuildingScript;

class IronExpeditionStartRunnable implements Runnable {
    final TimeTravelScene owner;

    IronExpeditionStartRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((IronExpeditionBuildingScript) owner.getEngine().getSystem(BuildingManager.class)
                .getUndergroundScript(113)).markExplorerBusy();
    }
}
