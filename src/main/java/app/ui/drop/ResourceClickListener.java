/*
 * Handles a click on a resource icon in a price display. After the click sound it normally shows
 * that resource's tooltip, but during the tutorial a click on copper bars can guide the player
 * instead.
 */
package app.ui.drop;

import app.core.EventBus;
import app.screen.effects.LocationScreen;
import game.triggers.action.LootLandTask;
import app.util.ViewportHelper;
import app.world.segment.BuildingManager;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResourceClickListener extends ClickListener {
    final Image button;
    final PriceDisplay owner;
    final String resourceName;

    ResourceClickListener(PriceDisplay priceDisplay, String rw, Image img) {
        owner = priceDisplay;
        resourceName = rw;
        button = img;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().audioManager.playSound("button_click");
        if (EventBus.getGame().progression.tutorial.enabled) {
            // The tutorial case needs all four conditions: copper-bar, the Earth location, an
            // Earth level below 4 and no copper bars owned.
            if (resourceName.equals("copper-bar") &&
                    EventBus.getGame().getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH &&
                    EventBus.getGame().getPlayScreen().getEarthLocation().getLevel() < 4 &&
                    EventBus.getGame().playerData.getMaterialAmount("copper-bar") == 0) {
                BuildingManager mbm = EventBus.getGame().services.get(BuildingManager.class);
                // If a smelting building exists, a dialog tells the player to smelt a copper bar
                // and attaches a LootLandTask for the slot of the first smelting building found.
                if (EventBus.getGame().playerData.getBuildingCount("smelting_building") > 0) {
                    EventBus.getGame().getPlayScreen().hud.dialogs.showDialog(EventBus.translate("$T_DIALOG_SMELT_COPPER_BAR"), 15.0f, null, true,
                            ViewportHelper.scaleHeight(0.0f), "normal", true, EventBus.translate("$CD_OK"),
                            new LootLandTask(mbm.getSlotIndex((TopgroundBuildingScript) mbm.getAllScriptsById("smelting_building").get(0))), "rooftopLeft");
                } else {
                    // Without a smelting building, the route controller is activated and the
                    // tutorial moves to its next step.
                    EventBus.getGame().getPlayScreen().routeController.activate();
                    EventBus.getGame().progression.tutorial.advance();
                }
            } else {
                // Any other resource, or copper bars outside these conditions, gets the normal
                // tooltip.
                owner.showResourceTooltip(resourceName, button);
            }
        } else {
            owner.showResourceTooltip(resourceName, button);
        }
    }
}
