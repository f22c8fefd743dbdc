/*
 * Shows an info dialog for a building blueprint when its panel is clicked. It plays the click
 * sound, then builds one message from the blueprint description, the price and the deploy time,
 * and titles the dialog with the building name.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.TimeFormat;

class BuildingInfoClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final BuildingInfoPanel owner;

   BuildingInfoClickListener(BuildingInfoPanel owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().sounds.playSound("button_click");
      String buildingName = this.owner.blueprint.name;
      String description = this.owner.blueprint.description;
      int time = this.owner.computeDeployTime(this.owner.blueprint);
      // The deploy time goes after two line breaks and is wrapped in a color markup tag, so it is
      // always the last part of the dialog text.
      String timeDescription = "\n\n" + EventBus.translate("$CD_DEPLOY_TIME") + ": [#22d3f1]" + TimeFormat.formatTimeSpan(time);
      String rawCost;
      String resourceIcon;
      if (this.owner.price.isCoinPrice()) {
         resourceIcon = EventBus.translate("$CD_CURRENCY_COIN");
         rawCost = String.valueOf(this.owner.price.getCoinPrice());
      } else {
         // For a resource price, only the first key in the resources map's iteration order is
         // shown, named by its material title.
         String resourceId = (String)this.owner.price.resources.keySet().toArray()[0];
         resourceIcon = EventBus.getGame().gameData.materials.get(resourceId).getTitle();
         rawCost = this.owner.price.resources.get(resourceId);
      }

      String costDescription = EventBus.translateFormat("$CD_BLD_REQUIRES_X_COINS_DLG", rawCost, resourceIcon);
      EventBus.getGame().uiManager.dialogs.show(description + costDescription + timeDescription, buildingName);
   }
}
