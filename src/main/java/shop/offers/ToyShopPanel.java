/*
 * Sets up the toy shop's buy button with a button script and the toy buy click listener.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.scripts.LearnButtonScript;

public class ToyShopPanel {
	private CompositeActor rootActor;

	public ToyShopPanel (CompositeActor rootActor) {
		this.rootActor = rootActor;

	}

	/**
	 * Looks up the buy button in the root actor, so the root must contain an item named buyBtn.
	 */
	public void setupBuyButton () {

		RemoteConfigConst.getConstIntValue("shop_toy_price");

		CompositeActor buyButton = (CompositeActor) rootActor.getItem("buyBtn");

		LearnButtonScript buttonScript = new LearnButtonScript();
		buyButton.addScript(buttonScript);
		// Existing listeners are cleared so the toy buy listener is added to an empty set.
		buyButton.clearListeners();
		buyButton.addListener(new ToyBuyClickListener(this));

	}
}
