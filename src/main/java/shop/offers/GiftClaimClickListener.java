/*
 * Click handler for the gift panel's claim button. It starts the server request that claims the
 * special gift.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;

class GiftClaimClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final GiftPackPanel panel;

	GiftClaimClickListener (GiftPackPanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked (com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		System.out.println("gift claim btn pressed");
		super.clicked(event, x, y);
		// A claim only goes out while the player's scheduler is idle. The button is hidden first
		// so a second press can't start another request. The request carries the remote-config
		// gift id and the user id, and its answer goes to the panel's claimListener.
		if(EventBus.getGame().player.getScheduler().isIdle()){

			panel.hideClaimButton();
			panel.actionSet.setGiftData(RemoteConfigConst.getConstStringValue("shop_special_gift_id"),EventBus.getGame().player.getUserId());
			EventBus.getGame().loadWithListener(panel.actionSet, panel.claimListener);
		}
	}
}
