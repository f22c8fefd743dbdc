/*
 * Shop click handler that plays the button sound and dispatches a PURCHASE_PRODUCT event carrying
 * the product id the offer returns for this listener's index; the purchase itself is left to
 * whatever handles that event.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.OfferVO;

class PurchaseProductListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final ShopScreen owner;
   final OfferVO offer;
   final int index;

   PurchaseProductListener(ShopScreen owner, OfferVO offer, int index) {
      this.owner = owner;
      this.offer = offer;
      this.index = index;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      EventBus.getGame().soundManager.play("button_click");
      EventBus.dispatch("PURCHASE_PRODUCT", this.offer.getProductId(this.index));
   }
}
