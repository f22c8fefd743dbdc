/*
 * On press, shows a tooltip above a warehouse item's image, filled from the material's UI texture
 * region, title and description, and plays the click sound.
 */
package app.ui.scripts;

import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;
import app.core.EventBus;

class ItemTooltipTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final WarehouseItemPanel owner;

   ItemTooltipTouchListener(WarehouseItemPanel owner) {
      this.owner = owner;
   }

   @Override
   public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
      String regionName;
      // Craftable and non-craftable materials take the same prefixed region name.
      if (this.owner.game.gameData.materials.get(this.owner.itemId).getTags().contains("craftable", false)) {
         regionName = this.owner.game.gameData.materials.get(this.owner.itemId).getRegionName(UiTextureCache.PREFIX);
      } else {
         regionName = this.owner.game.gameData.materials.get(this.owner.itemId).getRegionName(UiTextureCache.PREFIX);
      }

      this.owner.game.tooltipController.tooltip.show(this.owner.itemImage, Tooltip.Edge.top, regionName, this.owner.game.gameData.materials.get(this.owner.itemId).getTitle(), this.owner.game.gameData.materials.get(this.owner.itemId).getDescription());
      EventBus.getGame().sounds.playSound("button_click");
      // Stopping the event keeps the press from reaching other actors, and returning false
      // declines the follow-up touch events.
      event.stop();
      return false;
   }
}
