/*
 * Runs a smelting tutorial step from event bus messages, listening from construction until the
 * choose dialog closes. A deployed building is looked up by id, and the tutorial points at its
 * Smelt button. When the choose dialog shows, the tutorial anchors near the overlay corner and
 * copper is topped up for one bar. Closing the dialog unregisters the listener, hides the tutorial
 * and clears the smelt effect.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.world.segment.BuildingManager;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.SmeltingBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.util.ViewportHelper;

public class SmeltingDialogScript implements EventListener {
    /**
     * Set by findSmeltButton on BUILDING_DEPLOYED and used by closeDialog and checkBuilding.
     */
    private SmeltingBuildingScript building;

    public SmeltingDialogScript() {
        EventBus.addListener(this);
    }

    private void closeDialog() {
        // Unregistering first means this tutorial runs only once; later dialog events no longer
        // reach this script.
        EventBus.removeListener(this);
        EventBus.getGame().getPlayScreen().hud.tutorial.hide();
        this.building.setSmeltEffect(null);
    }

    @Override
    public void onEvent(String eventType, Object data) {
        if (eventType.equals("BUILDING_DEPLOYED")) {
            Actor smeltButton = findSmeltButton((String) data);
            if (smeltButton != null) {
                EventBus.getGame().getPlayScreen().hud.tutorial.show(EventBus.translate("$T_DIALOG_AFTER_SMELTIN_IS_MADE_TXT_1"), 9999.0f, smeltButton);
            }
        } else if (eventType.equals("CHOOSE_DIALOG_SHOWN")) {
            // The event data must be a SmeltingBuildingScript, because it is cast to one.
            RecipeBuildingScript chooseDialog = (SmeltingBuildingScript) data;
            Actor button = createAnchor(ViewportHelper.scaleWidth(10), ViewportHelper.scaleHeight(10), EventBus.getGame().ui.tutorial.getOverlayGroup());
            if (button != null) {
                EventBus.getGame().getPlayScreen().hud.tutorial.show(button, EventBus.getGame().ui.tutorial.getRootGroup());
            }
            // give the player the copper still missing for one copper bar
            int deficit = chooseDialog.getRenderIndex().recipes.get("copper-bar").ingredientsMap.get("copper").intValue() - EventBus.getGame().player.getAmount("copper");
            if (deficit > 0) {
                EventBus.getGame().player.addResource("copper", deficit);
            }
        } else if (eventType.equals("CHOOSE_DIALOG_CLOSED")) {
            closeDialog();
        } else if (eventType.equals("ANY_DIALOG_OPENED")) {
            EventBus.getGame().getPlayScreen().hud.tutorial.hide();
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"BUILDING_DEPLOYED", "CHOOSE_DIALOG_SHOWN", "CHOOSE_DIALOG_CLOSED", "ANY_DIALOG_OPENED"};
    }

    public void checkBuilding() {
        // Closes only when a building is known and the current slot is no longer that building's
        // floor.
        if (this.building != null && !EventBus.getGame().systems.getSystem(BuildingManager.class).isCurrentSlot(this.building.getFloor())) {
            closeDialog();
        }
    }

    private Actor findSmeltButton(String uniqueId) {
        // Takes the first script registered under the id; the list must be non-empty and its first
        // entry a SmeltingBuildingScript.
        this.building = (SmeltingBuildingScript) EventBus.getGame().systems.getSystem(BuildingManager.class).getAllScriptsById(uniqueId).get(0);
        return ((BuildingDialog2) this.building.getBuildingView()).getButton("Smelt");
    }

    private Actor createAnchor(float x, float y, Group anchorGroup) {
        // A bare Actor draws nothing; it only gives the tutorial a position at scaled 10,10 inside
        // the overlay group.
        Actor anchor = new Actor();
        anchor.setX(x);
        anchor.setY(y);
        anchorGroup.addActor(anchor);
        return anchor;
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
