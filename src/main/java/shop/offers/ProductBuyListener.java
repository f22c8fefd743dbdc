/*
 * Click listener that, on each click, plays the click sound and dispatches "PURCHASE_PRODUCT"
 * carrying the dialog's current offerId.
 */
package shop.offers;

import app.core.EventBus;

class ProductBuyListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final ShopOfferDialog owner;

	ProductBuyListener(ShopOfferDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().audio.playSound("button_click");
		EventBus.dispatch("PURCHASE_PRODUCT", this.owner.offerId);
	}
}
