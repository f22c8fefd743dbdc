/*
 * When run, records the "expeditionCave2" event with the play screen's tracker, then starts the
 * second expedition on the underground building script at index 113, which must be an
 * IronExpeditionBuildingScript.
 */
package app.intro;

import app.world.segment.BuildingManager;
import com.gartevik.demolisher.logic.building.scripts.IronExpeditionBuildingScript;

class IronExpeditionCaveRunnable implements Runnable {
    final TimeTravelScene owner;

    IronExpeditionCaveRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().getEventTracker().track("expeditionCave2");
        ((IronExpeditionBuildingScript) owner.getEngine().getSystem(BuildingManager.class)
                .getUndergroundScript(113)).startExpedition2();
    }
}
