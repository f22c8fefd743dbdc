/*
 * A click only updates the game's shared texture.
 */
package shop.offers;

import app.core.EventBus;

class ToyBuyClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final ToyShopPanel owner;

	ToyBuyClickListener (ToyShopPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked (com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		EventBus.getGame().sharedTexture.update();

	}

}
