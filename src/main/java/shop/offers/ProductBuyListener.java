package shop.offers;

import app.core.EventBus;

class ProductBuyListener extends d.b.b.g.a.c.f_2 {
	final ShopOfferDialog owner;

	ProductBuyListener(ShopOfferDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
		super.clicked(event, x, y);
		EventBus.getGame().audio.playSound("button_click");
		EventBus.sendMessage("PURCHASE_PRODUCT", this.owner.offerId);
	}
}
