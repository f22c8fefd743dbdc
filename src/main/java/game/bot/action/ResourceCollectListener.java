/*
 * Handles the choice made in the resource dialog for a CollectBot. It stores the chosen resource
 * on the bot, sets the bot's base height from the resource's zone, persists the choice to
 * preferences, and resets the bot to its idle collect state. When the dialog closes, it refreshes
 * the bot building's terraform tiles and triggers the boost click on its dialog.
 */
package game.bot.action;

import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BotBuildingDialog;

import app.core.EventBus;
import app.ui.dialog.ChooseResourceDialog;

class  ResourceCollectListener implements ChooseResourceDialog.ResourceCallback {

    final CollectBot owner;

    ResourceCollectListener (CollectBot collectBot) {
        this.owner = collectBot;
    }

    @Override
    public void onResourceChosen (String resourceId) {
        // The state is reset to idle so that the bot starts over with the newly chosen resource.
        owner.state = CollectBot.CollectState.COLLECT_IDLE;
        owner.resourceId = resourceId;
        int v = EventBus.getGame().gameData.getResourceZone(resourceId);
        // The zone is clamped to the player's current zone. For example, a zone-5 resource when
        // the player is in zone 3 uses zone 3.
        v = v > EventBus.getGame().getGameProgress().getCurrentZone() ? EventBus.getGame().getGameProgress().getCurrentZone() : v;
        // One zone spans 12 * 9 * 80 = 8640 units downward, so zone 2 gives a baseY of -17280.
        owner.baseY = -v * 12 * 9 * 80f;

        // The preference key is the bot component's frame followed by "_resource", so each bot
        // keeps its own saved choice.
        EventBus.getGame().prefs.putString(owner.buildingScript.frame + "_resource", resourceId);

    }

    /**
     * Both casts require the owner's building script to be a BotBuildingScript whose view is a
     * BotBuildingDialog; otherwise a ClassCastException is thrown.
     */
    @Override
    public void close () {
        ((BotBuildingScript)owner.buildingScript.buildingScript).updateTerraformTiles();
        ((BotBuildingDialog)((BotBuildingScript) owner.buildingScript.buildingScript).getBuildingView()).onBoostClicked();
    }

}
