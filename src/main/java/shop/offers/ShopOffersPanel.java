/*
 * Builds and updates the shop's scrolling list of offer sections. init creates every section actor
 * from assets, puts the daily gift and video chest side by side in one group, and then
 * createPanels builds a controller for each section before calling layoutShop. layoutShop rebuilds
 * itemsTable in a fixed order, showing each section by level, remote config or active offers.
 * While it does so it sums section heights into the scroll offsets that the show methods pass to
 * applyOffset. act refreshes timers about once a second and ticks some panels every frame; onEvent
 * and onFire relayout or update sections when game events arrive.
 */
package shop.offers;

import app.core.EventBus;
import app.game.core.analytics.AnalyticsTracker;
import app.ui.dialog.BaseDialog;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.dialog.manager.DialogManager;

public class ShopOffersPanel extends AbstractShopScreen {
	private CompositeActor inviteFriendItem;
	private CompositeActor offlineBoostItem;
	private CompositeActor toyOfferItem;
	private CompositeActor chestOfferItem;
	private DailyGiftPanel dailyGift;
	private GiftPackPanel specialGiftPanel;
	private OfferView offerPack;
	private OfferPanel eventOfferPack;
	private ShopOfferDialog specialOffer;
	private ChestShopPanel offerTimer;
	public VideoChestPanel videoChestPanel;
	private CrystalPackPanel crystalPacksPanel;
	private CoinPackPanel coinPacksPanel;
	private OfflineBoostView offlineBoostPanel;
	private ToyShopPanel toyOfferPanel;
	public QuickOfferPanel chestOfferPanel;
	/**
	 * Seconds since refreshPanels last ran; act resets it to zero once it reaches one.
	 */
	private float actElapsed;
	/**
	 * Dialog kept by setOfferState and shown again once when the shop hides.
	 */
	private BaseDialog pendingDialog;
	private Group dailyGiftGroup;
	/**
	 * Makes applyOfferOffset take effect only the first time; nothing in this class clears it.
	 */
	private boolean offerLoaded;
	private CompositeActor anniversaryGiftItem;
	private CompositeActor dailyGiftItem;
	private CompositeActor offerContainer;
	/**
	 * A second instance of the same offer container asset, used for event offers while
	 * offerContainer holds the current offer.
	 */
	private CompositeActor offerContainerSecondary;
	private CompositeActor specialEventOfferContainer;
	private CompositeActor rareItemChests;
	private CompositeActor videoChest;
	private CompositeActor crystalPacks;
	private CompositeActor coinPacks;
	// Scroll offsets of the sections, accumulated while the shop is laid out
	private float dailyGiftSpacing = 0.0f;
	private float rareItemSpacing = 0.0f;
	private float offerSpacing = 0.0f;
	private float coinPackSpacing = 0.0f;
	private float specialOfferSpacing = 0.0f;

	public ShopOffersPanel(DialogManager dialogManager, CompositeActor rootActor) {
		super(dialogManager, rootActor);
	}

	private void resetLayoutOffset() {
		applyOffset(0.0f);
	}

	private void applyOfferOffset() {
		if (!offerLoaded) {
			applyOffset(offerSpacing);
			offerLoaded = true;
		}
	}

	private void applySpecialOfferOffset() {
		applyOffset(specialOfferSpacing);
	}

	private void applyRareItemOffset() {
		applyOffset(rareItemSpacing);
	}

	private void applyDailyGiftOffset() {
		applyOffset(dailyGiftSpacing);
	}

	private void applyCoinPackOffset() {
		applyOffset(coinPackSpacing);
	}

	/** Scrolls the shop to its coin packs, the section the coin offer opens it on. */
	public void showCoinPacks() {
		applyCoinPackOffset();
	}

	/**
	 * Each offset sums the height plus gap of the sections above its target. dailyGiftSpacing
	 * stops growing after the special event section, offerSpacing after the offer section,
	 * rareItemSpacing and specialOfferSpacing after the rare item chests, and coinPackSpacing
	 * after the crystal packs. Example: an anniversary gift 100 high with a scaled gap of 10
	 * starts all five at 110.
	 */
	private void layoutShop() {
		// Clearing the rows and zeroing the offsets lets rebuilds repeat without duplicate rows or
		// offsets that keep growing.
		itemsTable.clear();
		dailyGiftSpacing = 0.0f;
		rareItemSpacing = 0.0f;
		offerSpacing = 0.0f;
		coinPackSpacing = 0.0f;
		specialOfferSpacing = 0.0f;

		// The anniversary gift needs a level above 10, a current offer other than "starter_pack"
		// and a non-empty configured gift id; createPanels checks the same config before it builds
		// the gift panel.
		if (getGame().player.getLevel() > 10
				&& (getGame().player.getCurrentOffer() == null || !getGame().player.getCurrentOffer().id.equals("starter_pack"))
				&& !RemoteConfigConst.getConstStringValue("shop_special_gift_id").equals("")) {
			addWithPadding(anniversaryGiftItem, ViewportHelper.scaleHeight(10.0f));
			dailyGiftSpacing += anniversaryGiftItem.getHeight() + ViewportHelper.scaleHeight(10.0f);
			rareItemSpacing += anniversaryGiftItem.getHeight() + ViewportHelper.scaleHeight(10.0f);
			offerSpacing += anniversaryGiftItem.getHeight() + ViewportHelper.scaleHeight(10.0f);
			coinPackSpacing += anniversaryGiftItem.getHeight() + ViewportHelper.scaleHeight(10.0f);
			specialOfferSpacing += anniversaryGiftItem.getHeight() + ViewportHelper.scaleHeight(10.0f);
		}

		if (RemoteConfigConst.getConstIntValue("shop_daily_gift_mode") == 0) {
			addWithPadding(dailyGiftGroup, ViewportHelper.scaleHeight(10.0f));
			dailyGiftSpacing += dailyGiftGroup.getHeight() + ViewportHelper.scaleHeight(10.0f);
			rareItemSpacing += dailyGiftGroup.getHeight() + ViewportHelper.scaleHeight(10.0f);
			offerSpacing += dailyGiftGroup.getHeight() + ViewportHelper.scaleHeight(10.0f);
			coinPackSpacing += dailyGiftGroup.getHeight() + ViewportHelper.scaleHeight(10.0f);
			specialOfferSpacing += dailyGiftGroup.getHeight() + ViewportHelper.scaleHeight(10.0f);
		}

		// This adds a segment check that createPanels lacks, so specialOffer can still be null
		// here and is then created on demand.
		if (getGame().segments.isEventActive()
				&& getGame().segments.getCurrentEvent().getProgress() >= getGame().segments.getCurrentEvent().getBonusCount()
				&& getGame().player.getSegmentData().currentSegment >= getGame().segments.getCurrentEvent().getStartSegment()) {
			addWithPadding(specialEventOfferContainer, ViewportHelper.scaleHeight(10.0f));
			if (specialOffer == null) {
				specialOffer = new ShopOfferDialog(specialEventOfferContainer);
			}

			specialOffer.refresh();
			dailyGiftSpacing += specialEventOfferContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			rareItemSpacing += specialEventOfferContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			offerSpacing += specialEventOfferContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			coinPackSpacing += specialEventOfferContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			specialOfferSpacing += specialEventOfferContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
		}

		// At most one offer section appears, and event offers come before the current offer.
		if (getGame().player.getEventOffers() != null && getGame().player.getEventOffers().size > 0) {
			eventOfferPack.rebuild();
			addWithPadding(offerContainerSecondary, ViewportHelper.scaleHeight(15.0f));
			rareItemSpacing += offerContainerSecondary.getHeight() + ViewportHelper.scaleHeight(15.0f);
			offerSpacing += offerContainerSecondary.getHeight() + ViewportHelper.scaleHeight(15.0f);
			coinPackSpacing += offerContainerSecondary.getHeight() + ViewportHelper.scaleHeight(15.0f);
			specialOfferSpacing += offerContainerSecondary.getHeight() + ViewportHelper.scaleHeight(15.0f);
		} else if (getGame().player.getCurrentOffer() != null) {
			addWithPadding(offerContainer, ViewportHelper.scaleHeight(15.0f));
			offerPack.refreshOffer();
			rareItemSpacing += offerContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			offerSpacing += offerContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			coinPackSpacing += offerContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
			specialOfferSpacing += offerContainer.getHeight() + ViewportHelper.scaleHeight(15.0f);
		}

		// Rare item chests and crystal packs are added on every layout.
		addWithPadding(rareItemChests, ViewportHelper.scaleHeight(10.0f));
		rareItemSpacing += rareItemChests.getHeight() + ViewportHelper.scaleHeight(10.0f);
		coinPackSpacing += rareItemChests.getHeight() + ViewportHelper.scaleHeight(10.0f);
		specialOfferSpacing += rareItemChests.getHeight() + ViewportHelper.scaleHeight(10.0f);

		addWithPadding(crystalPacks, ViewportHelper.scaleHeight(10.0f));
		coinPackSpacing += crystalPacks.getHeight() + ViewportHelper.scaleHeight(10.0f);

		if (getGame().player.getLevel() >= RemoteConfigConst.getConstIntValue("shop_quickoffer_level_range")
				&& chestOfferPanel.offerModel.isActive()) {
			addWithPadding(chestOfferItem, ViewportHelper.scaleHeight(10.0f));
		}

		// refresh runs before the row is added because it sets the coinPacks height that the row
		// uses.
		if (!RemoteConfigConst.getConstBooleanValue("shop_coin_pack_disabled") && getGame().player.getLevel() >= 15) {
			coinPacksPanel.refresh();
			addWithPadding(coinPacks, ViewportHelper.scaleHeight(10.0f));
		}

		if (RemoteConfigConst.getConstBooleanValue("mine_offline_boost_enable")) {
			addWithPadding(offlineBoostItem, ViewportHelper.scaleHeight(10.0f));
			offlineBoostPanel.setup();
		}

		// Laying out the pane now gives the new rows their positions before any offset is applied.
		scrollPane.layout();
	}

	/**
	 * The container leaves the table, but the offsets keep their values until the next layoutShop.
	 */
	private void hideEventOffer() {
		if (eventOfferPack != null) {
			eventOfferPack.clearOffers();
			removeActor(offerContainerSecondary);
		}
	}

	private void hideOffer() {
		if (offerPack != null) {
			offerPack.clearOffer();
			removeActor(offerContainer);
		}
	}

	private void refreshPanels() {
		// Timer labels are not updated while the shop is hidden.
		if (!visible) {
			return;
		}

		if (offerPack != null) {
			offerPack.updateTimer();
		}

		if (eventOfferPack != null) {
			eventOfferPack.refreshTimers();
		}

		if (offlineBoostPanel != null) {
			offlineBoostPanel.updateTimer();
		}

		if (dailyGift != null) {
			dailyGift.updateCountdownLabel();
		}

		if (chestOfferPanel != null) {
			chestOfferPanel.updateNextLabel();
			chestOfferPanel.updateCountLabel();
		}
	}

	public VideoChestPanel getVideoChest() {
		return videoChestPanel;
	}

	public void startChestTimer() {
		chestOfferPanel.animateChests();
	}

	public void stopChestTimer() {
		chestOfferPanel.animateCoins();
	}

	/**
	 * Panels are built before layoutShop because layoutShop calls into them (refreshOffer,
	 * rebuild, coinPacksPanel.refresh, chestOfferPanel.offerModel). offerPack and eventOfferPack
	 * are created here only when the player already has those offers; onEvent creates them later
	 * otherwise.
	 */
	public void createPanels() {
		if (!RemoteConfigConst.getConstStringValue("shop_special_gift_id").equals("")) {
			specialGiftPanel = new GiftPackPanel(anniversaryGiftItem);
			specialGiftPanel.setupGiftPanel();
		}

		dailyGift = new DailyGiftPanel(dailyGiftItem);
		dailyGift.updateVisibility();
		chestOfferPanel = new QuickOfferPanel(chestOfferItem);
		if (chestOfferPanel.offerModel.isActive()) {
			chestOfferPanel.refreshAll();
		}

		if (getGame().segments.isEventActive()
				&& getGame().segments.getCurrentEvent().getProgress() >= getGame().segments.getCurrentEvent().getBonusCount()) {
			specialOffer = new ShopOfferDialog(specialEventOfferContainer);
			specialOffer.refresh();
		}

		if (getGame().player.getCurrentOffer() != null) {
			offerPack = new OfferView(offerContainer);
			offerPack.refreshOffer();
		}

		if (getGame().player.getEventOffers() != null) {
			eventOfferPack = new OfferPanel(offerContainerSecondary);
			eventOfferPack.rebuild();
		}

		videoChestPanel = new VideoChestPanel(videoChest);
		videoChestPanel.refresh();
		offerTimer = new ChestShopPanel(rareItemChests);
		offerTimer.rebuild();
		crystalPacksPanel = new CrystalPackPanel(crystalPacks);
		crystalPacksPanel.loadPacks();
		coinPacksPanel = new CoinPackPanel(coinPacks);
		coinPacksPanel.refresh();
		offlineBoostPanel = new OfflineBoostView(offlineBoostItem);
		offlineBoostPanel.setup();
		toyOfferPanel = new ToyShopPanel(toyOfferItem);
		toyOfferPanel.setupBuyButton();
		layoutShop();
	}

	public void refreshVideoOffset() {
		applyCoinPackOffset();
		show2();
	}

	@Override
	public void setOfferState(BaseDialog pendingDialog, boolean applyNow) {
		this.pendingDialog = pendingDialog;
		if (applyNow) {
			applyRareItemOffset();
			show2();
		}

		show2();
	}

	@Override
	public void act(float delta) {
		// The check comes before delta is added, so the refresh runs on the call after a full
		// second has built up; resetting to zero drops the extra fraction.
		if (actElapsed >= 1.0f) {
			actElapsed = 0.0f;
			refreshPanels();
		}

		actElapsed += delta;
		super.act(delta);
		if (videoChestPanel != null) {
			videoChestPanel.updateCooldownLabel();
		}

		if (offerTimer != null) {
			offerTimer.tick(delta);
		}

		if (dailyGift != null) {
			dailyGift.update(delta);
		}
	}

	@Override
	public void hide() {
		super.hide();
		// Resetting the offset to zero opens the shop at the top next time; the pending dialog is
		// shown once and then cleared.
		resetLayoutOffset();
		if (pendingDialog != null) {
			pendingDialog.show2();
			pendingDialog = null;
		}
	}

	@Override
	public void init(CompositeActor rootActor) {
		super.init(rootActor);
		// All section actors are created before createPanels, because each panel is built around
		// one of them.
		initLayout();
		// Above the list a band for the layout's title and X, which the list would otherwise cover.
		contentTable.getCells().peek().padTop(80f);
		anniversaryGiftItem = getGame().assets.createActor("shopAnniversaryGift");
		dailyGiftItem = getGame().assets.createActor("shopDailyGift");
		rareItemChests = getGame().assets.createActor("shopRareItemChests");
		offerContainer = getGame().assets.createActor("shopOfferContainer");
		offerContainerSecondary = getGame().assets.createActor("shopOfferContainer");
		specialEventOfferContainer = getGame().assets.createActor("specialEventOfferContainer");
		videoChest = getGame().assets.createActor("shopVideoChest");
		crystalPacks = getGame().assets.createActor("shopCrystalsPacks");
		coinPacks = getGame().assets.createActor("shopCoinPacks");
		inviteFriendItem = getGame().assets.createActor("shopInviteFriend");
		offlineBoostItem = getGame().assets.createActor("shopOfflineBoost");
		toyOfferItem = getGame().assets.createActor("shopToyOfferItem");
		chestOfferItem = getGame().assets.createActor("shopChestOfferItem");
		dailyGiftGroup = new Group();
		dailyGiftGroup.addActor(dailyGiftItem);
		dailyGiftGroup.addActor(videoChest);
		// Example: a daily gift 300 wide, a video chest 200 wide and a 30 gap put the chest at x
		// 330 and make the group 530 wide; the group's height follows the daily gift only.
		videoChest.setX(dailyGiftItem.getWidth() + ViewportHelper.scaleWidth(30.0f));
		dailyGiftGroup.setWidth(dailyGiftItem.getWidth() + videoChest.getWidth() + ViewportHelper.scaleWidth(30.0f));
		dailyGiftGroup.setHeight(dailyGiftItem.getHeight());
		createPanels();
		Actor infoButton = (Image) chestOfferItem.getItem("infoBtn");
		infoButton.setVisible(false);
		// The chest info button is shown and clickable only on iOS and desktop.
		if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS
				|| com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
			infoButton.setVisible(true);
			infoButton.addListener(new ChestInfoListener(this));
		}
	}

	@Override
	public void show2() {
		// The daily gift inactivate event is fired and the dialog manager updated before the base
		// show, and offers are refreshed after it.
		EventBus.fire("SHOP_DAILY_GIFT_INACTIVATE");
		dialogManager.update();
		super.show2();
		EventBus.getGame().offers.refresh();
	}

	@Override
	public boolean isReady() {
		return getVideoChest().isChestReady();
	}

	@Override
	public OfferPanel getChestPanel() {
		return eventOfferPack;
	}

	@Override
	public OfferView getTimerWidget() {
		return offerPack;
	}

	@Override
	public QuickOfferPanel getSpecialOffers() {
		return chestOfferPanel;
	}

	@Override
	public ShopOfferDialog getSpecialOfferWidget() {
		return specialOffer;
	}

	@Override
	public boolean isVideoAvailable() {
		return dailyGift.isClaimable();
	}

	@Override
	public void onChestOpened() {
		EventBus.getGame().player.addBundle(getTimerWidget().bundle, "SPECIAL_OFFER");
		EventBus.getGame().offerTracker.update();
		EventBus.getGame().uiManager.reset();
		EventBus.getGame().uiManager.refresh();
	}

	@Override
	public void showCrystalsPanel() {
		// After layoutShop, specialOfferSpacing covers the same sections as rareItemSpacing, so
		// this and hideCrystalsPanel land at the same offset.
		applySpecialOfferOffset();
		show2();
	}

	@Override
	public void hideCrystalsPanel() {
		applyRareItemOffset();
		show2();
	}

	@Override
	public void setPanelVisible(boolean fromIntent) {
		// The event name depends on how the shop was opened; PANEL_LEVEL sends level plus one, so
		// level 14 reports "15".
		if (fromIntent) {
			AnalyticsTracker.getInstance().sendEvent("SHOP_OPENED_DIRECT",
					"CRYSTAL_AMOUNT", "" + EventBus.getGame().player.getCrystals(), "SEGMENT_NUM",
					"" + EventBus.getGame().player.getSegmentData().currentSegment, "PANEL_LEVEL",
					"" + (EventBus.getGame().player.getLevel() + 1));
		} else {
			AnalyticsTracker.getInstance().sendEvent("SHOP_OPENED_INDIRECT",
					"CRYSTAL_AMOUNT", "" + EventBus.getGame().player.getCrystals(), "SEGMENT_NUM",
					"" + EventBus.getGame().player.getSegmentData().currentSegment, "PANEL_LEVEL",
					"" + (EventBus.getGame().player.getLevel() + 1));
		}

		show2();
		// With the special event config on, the view goes to the daily gift offset and the sale
		// check is skipped.
		if (RemoteConfigConst.getConstBooleanValue("shop_special_event_offer")) {
			applyDailyGiftOffset();
			return;
		}

		if (offerTimer.isSaleApplied()) {
			applyOfferOffset();
		}
	}

	@Override
	public void setStarCount(int starCount) {
		// The view goes to the rare item offset first, then the crystal count is focused when the
		// intro config is on.
		hideCrystalsPanel();
		if (RemoteConfigConst.getConstBooleanValue("crystal_packs_intro")) {
			crystalPacksPanel.focusOnCrystalCount(starCount);
		}
	}

	@Override
	public void onEvent(String eventName, Object eventData) {
		super.onEvent(eventName, eventData);
		if (eventName.equals("SEGMENT_CHANGED")) {
			int segmentIndex = (Integer) eventData;
			// Relayout happens only at the event's start segment, the point where layoutShop's
			// segment condition first holds.
			if (getGame().segments.isEventActive() && segmentIndex == getGame().segments.getCurrentEvent().getStartSegment()) {
				layoutShop();
			}
		}

		if (eventName.equals("LEVEL_CHANGED")) {
			// Levels 15 and the quick offer level are where the coin-pack and chest-offer sections
			// first qualify; coin packs refresh on every level change because their coins and cost
			// depend on the level.
			if (getGame().player.getLevel() == 15) {
				layoutShop();
			}

			if (getGame().player.getLevel() == RemoteConfigConst.getConstIntValue("shop_quickoffer_level_range")) {
				layoutShop();
			}

			coinPacksPanel.refresh();
		}

		if (eventName.equals("OFFER_PACK_STARTED")) {
			// An offer that starts after createPanels gets its view here before the relayout shows
			// it.
			if (offerPack == null) {
				offerPack = new OfferView(offerContainer);
			}

			offerPack.refreshOffer();
			layoutShop();
		}

		if (eventName.equals("EVENT_OFFER_PACK_STARTED")) {
			if (eventOfferPack == null) {
				eventOfferPack = new OfferPanel(offerContainerSecondary);
			}

			eventOfferPack.rebuild();
			layoutShop();
		}

		if (eventName.equals("OFFER_PACK_FINISHED")) {
			hideOffer();
		}

		if (eventName.equals("EVENT_OFFER_PACK_FINISHED")) {
			hideEventOffer();
		}

		if (eventName.equals("REMOTE_CONFIG_RECEIVED")) {
		}
	}

	@Override
	public void onFire(String eventName) {
		// Each timer name maps to exactly one panel state change; other names are ignored.
		if (eventName.equals("chestVideoTimerName")) {
			videoChestPanel.showClaimReady();
		} else if (eventName.equals("OFFLINE_MINING_BOOS_TIME_KEY")) {
			offlineBoostPanel.showInactiveState();
		} else if (eventName.equals("DAILY_LOAD_TIME_KEY")) {
			dailyGift.prepareGiftBundle();
		} else if (eventName.equals("chestsOfferTimerName")) {
			chestOfferPanel.showFreeState();
		}
	}

	/** Same as layoutShop. */
	@Override
	public void rebuild() {
		layoutShop();
	}

	/** Same as refreshPanels. */
	@Override
	public void refresh() {
		refreshPanels();
	}
}
