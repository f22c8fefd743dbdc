/*
 * Grants rewards for purchase and rewarded-video events from the EventBus, and takes its
 * video-chest limits from remote config. A successful purchase records the item, then
 * grantPurchase either handles a fixed holiday or zone id directly or looks the id up with
 * findOffer and grants by type. A validated purchase adds to dollars spent, preferring the cached
 * product price. A video chest reward opens a basic chest and counts toward the video cooldown.
 */
package app.prediction;

import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.gartevik.demolisher.data.vo.EventOfferVO;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SpecialOfferPriceVO;
import com.gartevik.demolisher.data.vo.techs.AllPacks;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import shop.offers.ShopOffersPanel;
import app.util.MessageParams;

import java.util.HashMap;

public class PurchaseHandler implements EventListener {

	/**
	 * Both defaults are replaced in the constructor and again on every REMOTE_CONFIG_RECEIVED.
	 */
	private int maxVideoWatchAmount = 5;
	/**
	 * Counts basic video chests opened through this instance; it is never reset here.
	 */
	private int chestsOpened;

	private int nextVideoChestTime = 60 * 10;

	public PurchaseHandler() {
		EventBus.addListener(this);

		loadRemoteConfig();

	}

	private void openBasicChest() {
		ChestListingVO listingVO = EventBus.getGame().gameData.chestListings.get("basic");

		EventBus.getGame().progress.addChest(listingVO.getChest());
		EventBus.getGame().store.refreshStore();

		chestsOpened++;
	}

	private void loadRemoteConfig() {
		nextVideoChestTime = RemoteConfigConst.getConstIntValue("next_video_chest_time");
		maxVideoWatchAmount = RemoteConfigConst.getConstIntValue("max_video_chest_watch_amount");
	}

	@Override
	public void onEvent(String eventName, Object data) {
		if (eventName.equals("PURCHASE_SUCCESSFUL")) {

			String id = (String) data;
			// Recorded before the grant, so the purchase is kept even if granting throws.
			EventBus.getGame().progress.addPurchasedItem(id);

			grantPurchase(id);
		} else if (eventName.equals("VALID_PURCHASE_SUCCESSFUL")) {
			// Data must be MessageParams, and productPrice must parse as a float, or this throws.
			HashMap infoHashMap = (MessageParams)data;

			Float productPrice = Float.parseFloat((String)infoHashMap.get("productPrice"));
			String productID = (String)infoHashMap.get("productID");

			// The cached cost for the product id takes precedence over the store-reported price.
			Float productPriceCache = AllPacks.productCostMap.get(productID);

			if(productPriceCache != null) {
				EventBus.getGame().progress.addDollarSpent(productPriceCache.floatValue());
			} else {
				EventBus.getGame().progress.addDollarSpent(productPrice.floatValue());
			}
		} else if (eventName.equals("INVALID_PURCHASE_SUCCESSFUL")) {
			// Only reported to analytics; nothing is granted or revoked.
			AnalyticsTracker.getInstance().trackSimpleEvent("CHEATER", "TRUE");
		} else if (eventName.equals("PURCHASE_ERROR")) {
		} else if (eventName.equals("REWARD_WATCH_VIDEO_CHEST")) {

			String chestId = ((String) data);

			if (chestId.equals("BASIC_CHEST_RV")) {
				openBasicChest();

				// With a max of 5, the sixth chest (6 > 5) starts the timer, and so does every
				// chest after it.
				if (chestsOpened > maxVideoWatchAmount) {
					EventBus.getGame().progress.getUniversalScheduler().schedule("chestVideoTimerName", nextVideoChestTime, EventBus.getGame().ui.shopScreen);
				}

				// The cast assumes shopScreen is a ShopOffersPanel; the panel is refreshed only
				// while visible.
				if (EventBus.getGame().ui.shopScreen.visible) {
					((ShopOffersPanel)EventBus.getGame().ui.shopScreen).videoChestPanel.refresh();
				}

				EventBus.getGame().ui.shopScreen.isReady();

				AnalyticsTracker.getInstance().trackEvent("CHEST_VIDEO_WATCHED", "SEGMENT_NUM", ""+EventBus.getGame().getHud().getSegmentNumber());

				EventBus.dispatch("GPGS_CUSTOM_EVENT", "CHEST_VIDEO_WATCHED");
			}

		} else if (eventName.equals("REWARDED_VIDEO_SHOW_FAIL")) {
			String chestId = ((String) data);

			if (chestId.equals("BASIC_CHEST_RV")) {
				EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_SOMETHING_WENT_WRONG"), EventBus.translate("$CD_ERROR"));
			}
		} else if(eventName.equals("SCHEDULER_REPORT_REQUEST")) {
			String timerName = (String) data;
			if(timerName.equals("chestVideoTimerName")) {
				// Reschedules the named timer through the overload without a duration.
				EventBus.getGame().progress.getUniversalScheduler().schedule(timerName, EventBus.getGame().ui.shopScreen);
			}
		} else if(eventName.equals("REMOTE_CONFIG_RECEIVED")) {
			loadRemoteConfig();
		}

	}

	@Override
	public String[] getEvents() {
		return new String[] { "PURCHASE_ERROR", "PURCHASE_SUCCESSFUL", "REWARD_WATCH_VIDEO_CHEST", "REWARDED_VIDEO_SHOW_FAIL", "REMOTE_CONFIG_RECEIVED", "SCHEDULER_REPORT_REQUEST", "VALID_PURCHASE_SUCCESSFUL", "INVALID_PURCHASE_SUCCESSFUL" };
	}

	private void grantPurchase(String id) {
		// These fixed ids return early and skip the shared confirmation below: the holiday ids
		// show no dialog, and the zone and terraforming ids show their own.
		if (id.equals("com.dralevia.halloweenpack")) {
			EventBus.getGame().ui.shopScreen.getHolidayOfferPanel().setHalloweenOffer(false);
			return;
		}
		else if(id.equals("com.dralevia.halloweenpackwhale")) {
			EventBus.getGame().ui.shopScreen.getHolidayOfferPanel().setHalloweenOffer(true);
			return;
		}
		else if (id.equals("com.dralevia.christmaspack")) {
			EventBus.getGame().ui.shopScreen.getHolidayOfferPanel().setChristmasOffer(false);
			return;
		}
		else if(id.equals("com.dralevia.christmaspackwhale")) {
			EventBus.getGame().ui.shopScreen.getHolidayOfferPanel().setChristmasOffer(true);
			return;
		}
		else if (id.equals("com.dralevia.zone10pack")) {
			EventBus.getGame().ui.shopScreen.getPackPanel().unlockZone10();
			EventBus.getGame().packOffers.cancelPack();
			EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));
			return;
		} else if (id.equals("com.dralevia.zone11pack")) {
			EventBus.getGame().ui.shopScreen.getPackPanel().unlockZone11();
			EventBus.getGame().packOffers.cancelPack();
			EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));
			return;
		} else if (id.equals("com.dralevia.terraformingpack")) {
			EventBus.getGame().ui.shopScreen.getPackPanel().unlockTerraforming();
			EventBus.getGame().packOffers.cancelPack();
			EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));
			return;
		} else if(id.equals("com.dralevia.terraformingpackwhale")) {
			EventBus.getGame().ui.shopScreen.getPackPanel().unlockTerraformingWhale();
			EventBus.getGame().packOffers.cancelPack();
			EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));
			return;
		}


		// A result of none of the four types, including null, gets only the confirmation dialog.
		Object object = EventBus.getGame().gameData.findOffer(id);

		if (object instanceof CrystalPackVO) {
			grantCrystalPack((CrystalPackVO) object);
		} else if (object instanceof OfferVO) {
			OfferVO offer = (OfferVO) object;
			grantOffer(offer);
			// The staircase is stepped down after the bundle is granted.
			if (offer.staircaseEnabled)
				EventBus.getGame().progress.decrementOfferStaircase(offer);
			EventBus.getGame().store.refreshStore();
			EventBus.getGame().store.refresh();
		} else if (object instanceof EventOfferVO) {
			EventOfferVO offerVO = (EventOfferVO) object;
			EventBus.getGame().ui.shopScreen.getEventOfferPanel().showEventOffer(offerVO);
		}
		else if(object instanceof SpecialOfferPriceVO) {
			EventBus.getGame().ui.shopScreen.onSpecialOfferPurchased();
		}

		EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));
	}

	private void grantCrystalPack(CrystalPackVO crystalPackVO) {
		EventBus.getGame().progress.receiveCrystals(crystalPackVO.getCrystals(), "SHOP");
		EventBus.getGame().store.refreshStore();
		EventBus.getGame().store.refresh();
	}

	private void grantOffer(OfferVO offerVO) {

		EventBus.getGame().progress.addBundle(offerVO.bundle, "BUNDLE_SHOP");

		EventBus.getGame().store.refreshStore();
		EventBus.getGame().store.refresh();

		// Cancels the pack that is currently offered once its bundle has been granted.
		EventBus.getGame().packOffers.cancelPack();
	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[0];
	}
}
