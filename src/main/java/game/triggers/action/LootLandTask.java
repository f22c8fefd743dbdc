/*
 * Built with a floor number rather than XML; getModes sets the world to that floor.
 */
package game.triggers.action;

import app.core.EventBus;

public class LootLandTask extends TriggerAction {

    private int floor;

    public LootLandTask(int floor) {
        this.floor = floor;
    }

    @Override
    public void getModes() {
        EventBus.getGame().getScreen().world.setFloor(floor);
    }
}
