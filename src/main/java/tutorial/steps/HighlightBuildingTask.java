/*
 * Timer task that MiningTutorialStep schedules after a building is selected; it looks up the
 * step's action button on the building's view, cast to MiningBuildingDialog, and highlights it in
 * the hint overlay.
 */
package tutorial.steps;

import com.badlogic.gdx.utils.Timer;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.MiningBuildingDialog;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;

class HighlightBuildingTask extends Timer.Task {
    final MiningTutorialStep owner;
    final UndergroundBuildingScript script;

    HighlightBuildingTask(MiningTutorialStep step, UndergroundBuildingScript buildingScript) {
        owner = step;
        script = buildingScript;
    }

    public void run() {
        CompositeActor button = ((MiningBuildingDialog) script.getBuildingView()).getButton(owner.actionButtonName);
        // With no such button, nothing is highlighted and hintShown stays false, so a later hidden
        // building dialog does not finish the step.
        if (button != null) {
            EventBus.getGame().getScreen().hud.hintOverlay.highlight(button);
            owner.hintShown = true;
        }
    }
}
