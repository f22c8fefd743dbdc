/*
 * Click handler for one chest listing in the shop screen: after the base click handling it plays
 * the button sound and asks the dialog manager's chest handler to open the chest this listener was
 * built with.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.ChestListingVO;

class ChestListingClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final ShopScreen owner;
   final ChestListingVO chest;

   ChestListingClickListener(ShopScreen owner, ChestListingVO chest) {
      this.owner = owner;
      this.chest = chest;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().soundManager.play("button_click");
      this.owner.getGame().dialogManager.chestHandler.open(this.chest);
   }
}
