/*
 * Click handler for a fixed store product: each click plays the button sound, then dispatches
 * PURCHASE_PRODUCT with the product id given at construction.
 */
package shop.offers;

import app.core.EventBus;

class BuyProductListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final OfferView owner;
    final String productId;

    BuyProductListener(OfferView offerView, String sProductId) {
        this.owner = offerView;
        this.productId = sProductId;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        EventBus.dispatch("PURCHASE_PRODUCT", this.productId);
    }
}
