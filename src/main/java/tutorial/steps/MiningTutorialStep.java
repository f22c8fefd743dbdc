/*
 * Guides the player to a named mining building and one of its buttons. The constructor registers
 * the step as an EventBus listener, and execute focuses the world on the segment of the first
 * script found for the building name. Selecting a building schedules a HighlightBuildingTask;
 * finish hides the hint overlay and unregisters the listener.
 */
package tutorial.steps;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.world.segment.BuildingManager;

public class MiningTutorialStep implements TutorialStep, EventListener {

    /**
     * Set by HighlightBuildingTask once the button is highlighted; only then can a hidden building
     * dialog finish the step.
     */
    boolean hintShown;
    private String buildingName;
    String actionButtonName;

    public MiningTutorialStep(ObjectMap<String, String> data) {
        this.buildingName = data.get("building");
        this.actionButtonName = data.get("actionButton");
        EventBus.addListener(this);
    }

    @Override
    public String[] getEvents() {
        return new String[]{
                "BUILDING_SELECTED", "BUILDING_UPGRADE_SELECTED", "ANY_DIALOG_OPENED", "BUILDING_DIALOG_HIDDEN"
        };
    }

    public void finish() {
        EventBus.getGame().getScreen().hud.hintOverlay.hide();
        EventBus.removeListener(this);
    }

    @Override
    public void execute() {
        BuildingManager manager = EventBus.getGame().buildingRegistry.<BuildingManager>getManager(BuildingManager.class);
        // Only the first script registered under the building name is used to pick the segment to
        // focus.
        MiningBuildingScript script = (MiningBuildingScript) manager.getAllScriptsById(buildingName).get(0);

        EventBus.getGame().getScreen().world.focusSegment(script.getVO().segmentIndex);
    }

    @Override
    public void onEvent(String type, Object object) {
        if (type.equals("BUILDING_SELECTED")) {
            // The event payload must be an UndergroundBuildingScript, whose view the highlight
            // task later reads.
            UndergroundBuildingScript script = (UndergroundBuildingScript) object;

            // wait for the building dialog to open before highlighting its button
            Timer.schedule(new HighlightBuildingTask(this, script), 0.31f);
        } else if (type.equals("BUILDING_UPGRADE_SELECTED") || type.equals("ANY_DIALOG_OPENED") || type.equals("BUILDING_DIALOG_HIDDEN") && hintShown) {
            // Because && binds tighter than ||, an upgrade selection or any opened dialog finishes
            // at once, while a hidden building dialog finishes only after the hint was shown.
            finish();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
