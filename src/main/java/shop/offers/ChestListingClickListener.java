/*
 * Click handler for one chest listing in the chest shop panel. It plays the button click sound,
 * then asks the UI's chest handler to open the chest this listener was built with.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.ChestListingVO;

import app.core.EventBus;

class ChestListingClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener{
	final ChestShopPanel owner;
	final ChestListingVO chest;

	ChestListingClickListener (ChestShopPanel owner, ChestListingVO vo) {
		this.owner = owner;
		chest = vo;
	}

	@Override
	public void clicked (com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		super.clicked(event, x, y);

		EventBus.getGame().soundManager.play("button_click");
		EventBus.getGame().ui.chestHandler.open(chest);
	}
}
