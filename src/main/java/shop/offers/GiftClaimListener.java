/*
 * Handles the answers to the gift claim request, turning each outcome into a message, a saved
 * claimed flag and the panel's claimed view.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;
import app.guild.api.RequestCallback;

class GiftClaimListener implements RequestCallback {
	final GiftPackPanel panel;

	GiftClaimListener (GiftPackPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onStart(Object arg) {
		// When the request starts, the claim button is shown again along with a message telling
		// the player to connect to claim the gift.
		panel.showClaimButton();
		EventBus.getGame().ui.messages.showMessage(EventBus.translate("$CD_CONNECT_TO_CLAIM_GIFT"), EventBus.translate("$CD_ATTENTION"));
	}

	@Override
	public void onError(Object arg) {
		// An error is treated as an earlier claim. The gift is marked claimed and the change is
		// saved and flushed.
		EventBus.getGame().ui.messages.showMessage(EventBus.translate("$CD_YOU_HAVE_ALREADY_CLAIMED_THE_GIFT"), EventBus.translate("$CD_ATTENTION"));
		EventBus.getGame().player.setGiftClaimed(RemoteConfigConst.getConstStringValue("shop_special_gift_id"));
		EventBus.getGame().saveManager.save();
		EventBus.getGame().saveManager.flush();
		panel.showClaimed();
	}

	@Override
	public void onSuccess(Object arg) {
		panel.showClaimButton();
		// arg must be non-null. Only the text "true", in any letter case, grants the gift; "1" or
		// "yes" fall to the already-claimed branch.
		Boolean succeeded = Boolean.valueOf(arg.toString());
		if(succeeded){
			panel.claimGift();
			panel.showClaimed();
		}else{
			EventBus.getGame().ui.messages.showMessage(EventBus.translate("$CD_YOU_HAVE_ALREADY_CLAIMED_THE_GIFT"), EventBus.translate("$CD_ATTENTION"));
			panel.showClaimed();
			EventBus.getGame().player.setGiftClaimed(RemoteConfigConst.getConstStringValue("shop_special_gift_id"));
			EventBus.getGame().saveManager.save();
			EventBus.getGame().saveManager.flush();
		}
	}
}
