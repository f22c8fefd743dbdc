/*
 * Shows the shop's special gift of coins and crystals and lets the player claim it once. The
 * reward amounts are fixed when the panel is built. The claim button and its two listeners share
 * this panel's request and callback objects, and setupGiftPanel must run before any show or hide
 * call, because it is what creates claimButton.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.CoinPackVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.guild.api.RequestCallback;
import app.guild.api.YearlyGiftRequest;
import app.ui.scripts.LearnButtonScript;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.NumberFormat;

public class GiftPackPanel {

	private CompositeActor rootActor;
	private CompositeActor claimedContainer;
	private CompositeActor claimButton;
	/**
	 * Coins of catalog pack "pack1" at the player's level when the panel was built; a later level
	 * change is not picked up until a new panel is made.
	 */
	private int coinsAmount;
	private final int crystalReward = 50;

	/**
	 * One request and one callback are reused for every claim attempt from this panel.
	 */
	final YearlyGiftRequest actionSet = new YearlyGiftRequest();
	final RequestCallback claimListener = new GiftClaimListener(this);


	GiftPackPanel (CompositeActor root) {
		rootActor = root;

		Label coinsLabel = (Label) root.getItem("coinsLbl");
		Label crystalsLabel = (Label) root.getItem("crystalsLbl");
		claimedContainer = (CompositeActor)root.getItem("claimedContainer");

		Label alreadyClaimedLbl = ((Label)claimedContainer.getItem("alreadyClaimedLbl"));
		alreadyClaimedLbl.setText(EventBus.translate("$CD_ALREADY_CLAIMED"));

		CoinPackVO bestCoinPack = EventBus.getGame().catalog.coinPacks.get("pack1");

		int playerLevel = EventBus.getGame().player.getLevel();
		coinsAmount = bestCoinPack.getCoins(playerLevel);
		// Formatted with grouping for the locale, so 12500 may read "12,500".
		coinsLabel.setText(NumberFormat.getIntegerInstance().format(bestCoinPack.getCoins(playerLevel)));
		crystalsLabel.setText(crystalReward);
	}


	/**
	 * Grants both rewards, records the gift id as claimed, and saves then flushes so the claim
	 * persists at once.
	 */
	final void claimGift(){
		EventBus.getGame().player.addCrystals(crystalReward, "BUNDLE_SPECIAL_GIFT");
		EventBus.getGame().player.addCoins(coinsAmount);
		EventBus.getGame().player.setGiftClaimed(RemoteConfigConst.getConstStringValue("shop_special_gift_id"));

		EventBus.getGame().saveManager.save();
		EventBus.getGame().saveManager.flush();
	}

   /**
    * Calls hideClaimButton, so claimButton must already be set by initClaimButton.
    */
   final void showClaimed(){
		claimedContainer.setVisible(true);
		hideClaimButton();
	}

	private void initClaimButton(){
		claimButton = (CompositeActor) rootActor.getItem("claimBtn");
		claimButton.addScript(new LearnButtonScript());
		// Existing listeners are cleared before the claim listener is added.
		claimButton.clearListeners();
		claimButton.addListener(new GiftClaimClickListener(this));
	}

	public void hideClaimButton(){
		claimButton.setVisible(false);
	}

	public void showClaimButton(){
		claimButton.setVisible(true);
	}

	public void hideClaimed(){
		claimedContainer.setVisible(false);
		showClaimButton();
	}

	/**
	 * Chooses the view from the saved claimed flag for the current remote-config gift id.
	 */
	public void setupGiftPanel(){

		initClaimButton();
		if(EventBus.getGame().player.isSpecialGiftClaimed(RemoteConfigConst.getConstStringValue("shop_special_gift_id"))){
			showClaimed();
		}else{
			hideClaimed();
		}


	}
}
