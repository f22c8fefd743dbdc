package shop.offers;

import app.core.EventBus;

class ToyBuyClickListener extends d.b.b.g.a.c.f_2 {
	final ToyShopPanel owner;

	ToyBuyClickListener (ToyShopPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked (d.b.b.g.a.f_2 event, float x, float y) {
		// A click only updates the shared texture.
		EventBus.getGame().sharedTexture.update();

	}

}
