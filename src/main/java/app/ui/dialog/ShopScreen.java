/*
 * Builds and keeps current a scrollable shop screen from composite actors made from library items:
 * crystal packs, three chests, a coin pack, an invite row, an offline-mining boost, a timed offer
 * and an event offer. init creates the actors and fills them from game data and remote config
 * constants, attaching click listeners, then refreshAll lays out only the sections whose
 * conditions hold. act runs a one-second tick for the offer and boost countdowns and updates the
 * free-chest countdown every frame until that timer is gone. Game events and timer firings re-run
 * the setup steps, and populateChests must run before isReady, act or onFire because it assigns
 * the chest timer labels they use.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * itemsGroup, itemsPane, contentTable, screen and visible, and the helpers setActorY, removeItem
 * and buildLayout used below, are inherited from AbstractShopScreen.
 */
public class ShopScreen extends shop.offers.AbstractShopScreen {

	/**
	 * Holds children pack_0 to pack_5, filled by index in setupPacks.
	 */
	private CompositeActor packsActor;
	/**
	 * Holds children chest_0 to chest_2, paired by index with the listings basic, rare and
	 * legendary.
	 */
	private CompositeActor chestsActor;
	private CompositeActor coinPackActor;
	/**
	 * Null until an active event has reached its bonus count; getSpecialOfferWidget returns it as
	 * is, so callers may get null.
	 */
	private shop.offers.ShopOfferDialog specialEventButtonModel;
	private CompositeActor specialEventActor;
	private CompositeActor toyOfferActor;
	private CompositeActor inviteFriendActor;
	private CompositeActor offlineBoostActor;
	private CompositeActor headerActor;


	private com.badlogic.gdx.scenes.scene2d.ui.Label headerLabel;

	com.badlogic.gdx.utils.Array<CompositeActor> chestActorList = new com.badlogic.gdx.utils.Array();
	com.badlogic.gdx.utils.Array<CompositeActor> packActorList = new com.badlogic.gdx.utils.Array();

	/**
	 * Assigned only in populateChests, from the listing whose cost is 0; act, isReady and onFire
	 * dereference it without a check.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Label timerLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label freeChestTextLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label offlineTimeLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label offerTimeLabel;
	/**
	 * Replaced on each setupOffer call by a new "specialOffer" or "shopOffer" actor.
	 */
	private CompositeActor specialOfferActor;
	/**
	 * Set when the bundle builder yields nothing and reset by setupOffer; while true refreshAll
	 * leaves the offer out.
	 */
	private boolean specialOfferEmpty;
	/**
	 * Gates updateOfflineBoostTime so the time label is written only while the boost timer runs.
	 */
	private boolean offlineBoostActive;

	/**
	 * Overwritten from remote config in init and on REMOTE_CONFIG_RECEIVED; the default 10 is used
	 * only if neither has run.
	 */
	private int chestRareDropPercent = 10;
	/**
	 * Seconds accumulated since the last one-second timer tick in act.
	 */
	private float animationTime;
	/**
	 * Granted to the player by onChestOpened; nothing in this class assigns it.
	 */
	public BundleVO offerBundle;
	/**
	 * Dialog to show again when this screen hides; hide uses it once and clears it.
	 */
	private BaseDialog screenListener;

	private boolean pendingRefresh = false;
	/**
	 * False while the free-chest video timer exists; act then rewrites the countdown each frame.
	 */
	boolean chestTimerExpired = false;

	/**
	 * Only forwards to the superclass; every actor field stays null until init runs.
	 */
	public ShopScreen(game.dialog.manager.DialogManager dialogManager, CompositeActor rootActor) {
		super(dialogManager, rootActor);
	}

	/**
	 * Fills the three chest slots in fixed order, with slot i taking the listing for chestIds[i].
	 * A listing of cost 0 becomes the free video chest and supplies the timer labels; paid ones
	 * get prices from remote config. Listeners are cleared before adding so repeated calls, as on
	 * REMOTE_CONFIG_RECEIVED, leave one listener per chest.
	 */
	private void populateChests() {
		final com.badlogic.gdx.utils.Array<String> chestIds = new com.badlogic.gdx.utils.Array(new String[]{"basic", "rare", "legendary"});

		for (int i = 0; i < chestIds.size; i++) {
			final ChestListingVO chestListingVO = this.getGame().data.chestListings.get(chestIds.get(i));
			CompositeActor chestActor = (CompositeActor) this.chestsActor.getItem("chest_" + i);

			com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) chestActor.getItem("name");
			com.badlogic.gdx.scenes.scene2d.ui.Label desc = (com.badlogic.gdx.scenes.scene2d.ui.Label) chestActor.getItem("desc");
			desc.setWrap(true);
			desc.getStyle().font.getData().markupEnabled = true;
			com.badlogic.gdx.scenes.scene2d.ui.Image chestImg = (com.badlogic.gdx.scenes.scene2d.ui.Image) chestActor.getItem("img");

			nameLabel.setText(chestListingVO.getName());
			desc.setText(chestListingVO.getDesc());
			chestImg.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(this.getGame().assets.getTextureRegion(chestListingVO.getChest().getRegion())));

			// After the first call the cost of paid listings has been overwritten below, so this
			// test sees the config price on later calls.
			if (chestListingVO.getCost() == 0) {
				// Fills the %s in the description with the drop percent, e.g. 10 gives "10%", then
				// re-wraps and invalidates so the label height is recomputed.
				com.badlogic.gdx.utils.StringBuilder builder = desc.getText();
				builder.replace("%s", this.chestRareDropPercent + "%");
				desc.setText(String.format(chestListingVO.getDesc(), this.chestRareDropPercent + "%"));
				desc.setText(builder);
				desc.setWrap(true);
				desc.invalidateHierarchy();
				// These labels belong to the free chest and are reused by isReady, act and onFire.
				timerLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) chestActor.getItem("timer");
				freeChestTextLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) chestActor.getItem("freeChestText");

				chestActor.clearListeners();
				chestActor.addListener(new WatchVideoChestListener(this));
			} else {
				CompositeActor saleContainer = (CompositeActor) chestActor.getItem("saleView");
				CompositeActor notSaleContainer = (CompositeActor) chestActor.getItem("notSaleView");
				String itemName = "";
				String itemNAmeSale = "";
				if (chestListingVO.getId().equals("rare")) {
					itemName = "shop_rare_chest_price";
					itemNAmeSale = "shop_rare_chest_sale_price";
				} else if (chestListingVO.getId().equals("legendary")) {
					itemName = "shop_legendary_chest_price";
					itemNAmeSale = "shop_legendary_chest_sale_price";
				}

				// A sale shows when the normal price exceeds the sale price: rare at 100 and sale
				// 80 shows old 100, new 80 and stores cost 80; with both at 100 the plain view
				// shows 100 and cost stays 100.
				if (com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemName) > com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemNAmeSale)) {
					saleContainer.setVisible(true);
					notSaleContainer.setVisible(false);
					com.badlogic.gdx.scenes.scene2d.ui.Label newPriceLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) saleContainer.getItem("price");
					com.badlogic.gdx.scenes.scene2d.ui.Label oldPriceLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) saleContainer.getItem("oldPrice");
					oldPriceLabel.setText("" + com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemName));
					newPriceLabel.setText("" + com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemNAmeSale));
					// The listing's cost is overwritten so the click listener charges the price
					// now shown.
					chestListingVO.setCost(com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemNAmeSale));
				} else {
					saleContainer.setVisible(false);
					notSaleContainer.setVisible(true);
					com.badlogic.gdx.scenes.scene2d.ui.Label newPriceLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) notSaleContainer.getItem("price");
					newPriceLabel.setText("" + com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemName));
					chestListingVO.setCost(com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue(itemName));
				}

				chestActor.clearListeners();
				chestActor.addListener(new ChestListingClickListener(this, chestListingVO));
			}
		}
	}

	/**
	 * Price and coin amount are read now and captured by the listener, so LEVEL_CHANGED and
	 * REMOTE_CONFIG_RECEIVED call this again to keep them in step with the player's level.
	 */
	private void setupCoinPack() {
		int price = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue("shop_coin_pack_price");
		float mineValMultiplier = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstFloatValue("shop_coin_pack_multiplaier");
		// Coins are the mine value of the next level times the multiplier, truncated: a mine value
		// of 2000 and a multiplier of 2.5 give 5000.
		int coins = (int) (app.prediction.BlockCache.getMineValue(this.getGame().player.getLevel() + 1) * mineValMultiplier);
		// The computed coin count is the format argument of the translated text.
		this.coinPackActor.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).setText(app.core.EventBus.translateFormat("$O2D_LBL_GETX5000COINS", coins));
		CompositeActor buyButton = this.coinPackActor.getItem("buyBtn");
		buyButton.clearListeners();
		buyButton.addListener(new CoinPackClickListener(this, price, coins));

		com.badlogic.gdx.scenes.scene2d.ui.Label costLabel = buyButton.getItem("cost", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
		costLabel.setText("" + price);
	}

	/**
	 * Pairs slots pack_0 to pack_5 with crystalPacks entries 0 to 5, so that list needs at least
	 * six entries.
	 */
	private void setupPacks() {
		for (int i = 0; i < 6; i++) {
			CompositeActor crystalPackActor = (CompositeActor) this.packsActor.getItem("pack_" + i);
			CompositeActor saleContainer = (CompositeActor) crystalPackActor.getItem("sale");
			final com.badlogic.gdx.scenes.scene2d.ui.Label textLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) crystalPackActor.getItem("text");
			com.badlogic.gdx.scenes.scene2d.ui.Label priceLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) crystalPackActor.getItem("price");
			com.badlogic.gdx.scenes.scene2d.ui.Image img = (com.badlogic.gdx.scenes.scene2d.ui.Image) crystalPackActor.getItem("img");
			com.badlogic.gdx.scenes.scene2d.ui.Image badge = (com.badlogic.gdx.scenes.scene2d.ui.Image) crystalPackActor.getItem("badge");
			com.badlogic.gdx.scenes.scene2d.ui.Image saleBadge = (com.badlogic.gdx.scenes.scene2d.ui.Image) crystalPackActor.getItem("extraBadge");
			CrystalPackVO packVO = this.getGame().data.crystalPacks.get(i);
			textLabel.setText("" + packVO.getCrystals());
			// Costs show with a trailing dollar sign, e.g. 5 shows "5$".
			priceLabel.setText(packVO.getCost() + "$");
			// On sale the plain price hides and the sale container shows old and new costs with a
			// sale tag; otherwise the reverse, so each refresh leaves exactly one price view
			// visible.
			if (packVO.isSale()) {
				saleBadge.setVisible(true);
				saleBadge.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(app.core.EventBus.getGame().assets.getTextureRegion("ui-shop-sale-tag")));
				saleContainer.setVisible(true);
				priceLabel.setVisible(false);
				com.badlogic.gdx.scenes.scene2d.ui.Label newPriceLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) saleContainer.getItem("newPrice");
				com.badlogic.gdx.scenes.scene2d.ui.Label oldPriceLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) saleContainer.getItem("oldPrice");
				oldPriceLabel.setText(packVO.getOldCost() + "$");
				newPriceLabel.setText(packVO.getCost() + "$");
			} else {
				saleBadge.setVisible(false);
				saleContainer.setVisible(false);
				priceLabel.setVisible(true);
				priceLabel.setText(packVO.getCost() + "$");
			}
			crystalPackActor.clearListeners();
			crystalPackActor.addListener(new CrystalPackClickListener(this, packVO));
		}
	}

	private void setupInviteText() {
		final com.badlogic.gdx.scenes.scene2d.ui.Label lbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.inviteFriendActor.getItem("text");
		lbl.setText(app.core.EventBus.translate("$CD_SHOP_INVITE_TEXT"));
	}

	/**
	 * Returns at once without a current offer, leaving the previous actor and time label as they
	 * were. The staircase level picks the price tier shown and passed to the listener. A
	 * special_pack offer is built through the bundle builder; any other offer places its library
	 * item in the container of a generic shopOffer actor.
	 */
	private void setupOffer() {
		com.gartevik.demolisher.data.vo.OfferVO offer = this.getGame().player.getCurrentOffer();
		if (offer == null) return;
		int offerCount = app.core.EventBus.getGame().player.getOfferStaircaseLevel(offer.id);
		// Cleared here so a new offer is laid out even if an earlier special pack came back empty.
		this.specialOfferEmpty = false;
		if (offer.id.equals("special_pack")) {
			this.specialOfferActor = this.getGame().actorFactory.createActor("specialOffer");
			setupSpecialOffer();
		} else {
			specialOfferActor = this.getGame().actorFactory.createActor("shopOffer");
			final CompositeActor container = specialOfferActor.getItem("container");
			// The starter pack's crystal count is taken from remote config and written into the
			// offer's bundle before the labels below read it.
			if (offer.id.equals("starter_pack"))
				offer.bundle.setCrystals(com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue("starter_pack_crystals_count"));
			final CompositeActor offerItem = this.getGame().actorFactory.createActor(offer.libraryItemName);
			container.addActor(offerItem);
			// Centres the item horizontally: a 400-wide container and 300-wide item give x = 50.
			offerItem.setX(container.getWidth() / 2f - offerItem.getWidth() / 2f);
			final CompositeActor buyButton = specialOfferActor.getItem("buyBtn");
			buyButton.clearListeners();
			buyButton.addListener(new PurchaseProductListener(this, offer, offerCount));
			com.badlogic.gdx.scenes.scene2d.ui.Label titleLbl = specialOfferActor.getItem("titleLbl");
			titleLbl.setText(offer.title);
			com.badlogic.gdx.scenes.scene2d.ui.Label buyBtnLbl = buyButton.getItem("cost");
			buyBtnLbl.setText("$ " + offer.getCost(offerCount));

			//populate
			com.badlogic.gdx.scenes.scene2d.ui.Label cLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) offerItem.getItem("crystalsCount");
			if (cLbl != null) {
				cLbl.setText("" + offer.bundle.getCrystals());
			}

			com.badlogic.gdx.scenes.scene2d.ui.Label cLbl1 = (com.badlogic.gdx.scenes.scene2d.ui.Label) offerItem.getItem("crystalsCount1");
			if (cLbl1 != null) {
				cLbl1.setText("" + offer.bundle.getCrystals());
			}

			com.badlogic.gdx.scenes.scene2d.ui.Label chLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) offerItem.getItem("chestsCount");
			if (chLbl != null) {
				chLbl.setText("" + offer.bundle.getChests().size);
			}

			com.badlogic.gdx.scenes.scene2d.ui.Label chLbl1 = (com.badlogic.gdx.scenes.scene2d.ui.Label) offerItem.getItem("chestsCount1");
			if (chLbl1 != null) {
				chLbl1.setText("" + offer.bundle.getChests().size);
			}

			com.badlogic.gdx.scenes.scene2d.ui.Label cnLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) offerItem.getItem("coinsCount");
			if (cnLbl != null) {
				cnLbl.setText("" + offer.bundle.getsCoins());
			}
		}

		// A non-null offerTimeLabel is what lets updateOfferTime run; the countdown is written
		// once now so it is not blank until the next tick.
		this.offerTimeLabel = this.specialOfferActor.getItem("time", com.badlogic.gdx.scenes.scene2d.ui.Label.class);

		updateOfferTime();
	}

	/**
	 * Prices, multiplier and duration come from remote config and are captured by the listener.
	 * The buy button or the time label is shown depending on whether the boost timer already
	 * exists. refreshAll calls this again whenever the boost section is shown.
	 */
	private void setupOfflineBoost() {
		float offlineBoost = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstFloatValue("mine_offline_boost_mul");
		float boostTime = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue("mine_offline_boost_time");
		int price = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue("mine_offline_boost_price");
		com.badlogic.gdx.scenes.scene2d.ui.Label textLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.offlineBoostActor.getItem("text");
		textLabel.setWrap(true);
		textLabel.getStyle().font.getData().markupEnabled = true;
		textLabel.setText(app.core.EventBus.translateFormat("$O2D_LBL_BOOST_OFFLINE_MINING", offlineBoost, boostTime));
		CompositeActor buyBtnItem = (CompositeActor) this.offlineBoostActor.getItem("buyBtn");
		com.badlogic.gdx.scenes.scene2d.ui.Label buyBtnLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) buyBtnItem.getItem("cost");
		buyBtnLabel.setText("" + price);
		this.offlineTimeLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.offlineBoostActor.getItem("timeText");
		// Emptied so no stale time shows before the first tick.
		this.offlineTimeLabel.setText("");

		if (app.core.EventBus.getGame().player.getTimers().hasTimer("OFFLINE_MINING_BOOS_TIME_KEY")) {
			activateBoost();
		} else {
			deactivateBoost();
		}

		buyBtnItem.clearListeners();
		buyBtnItem.addListener(new OfflineFastConfirmListener(this, price, offlineBoost, boostTime));
	}

	/**
	 * Builds the event model only when an event is active and its step has reached the bonus
	 * count; each call replaces any earlier model.
	 */
	private void setupSpecialEvent() {
		if (this.getGame().eventManager.isActive()) {
			if (this.getGame().eventManager.getCurrent().getStep() >= this.getGame().eventManager.getCurrent().getBonusCount()) {
				this.specialEventButtonModel = new shop.offers.ShopOfferDialog(this.specialEventActor);
				this.specialEventButtonModel.refresh();
			}
		}
	}

	/**
	 * Fills the special pack from a freshly built bundle and restarts its shine animation. If the
	 * builder returns null the actor is removed and specialOfferEmpty keeps refreshAll from
	 * placing it. The buy button's listeners are cleared first, so a null bundle leaves it with
	 * none.
	 */
	private void setupSpecialOffer() {
		final CompositeActor buyButton = this.specialOfferActor.getItem("buyBtn");
		buyButton.clearListeners();
		com.badlogic.gdx.scenes.scene2d.ui.Label buyLabel = buyButton.getItem("cost");
		com.badlogic.gdx.scenes.scene2d.ui.Image shine = specialOfferActor.getItem("shine");
		com.badlogic.gdx.scenes.scene2d.ui.Image shine2 = specialOfferActor.getItem("shine_1");
		com.badlogic.gdx.scenes.scene2d.ui.Image shine3 = specialOfferActor.getItem("shine_2");
		restartShineAnimation(shine, shine2, shine3);
		com.badlogic.gdx.scenes.scene2d.ui.Image rareIcon = specialOfferActor.getItem("rareIcon");
		com.badlogic.gdx.scenes.scene2d.ui.Label rareName = specialOfferActor.getItem("rareName");
		com.badlogic.gdx.scenes.scene2d.ui.Label rareCount = specialOfferActor.getItem("rareCount");
		com.badlogic.gdx.scenes.scene2d.ui.Label dustCount = specialOfferActor.getItem("dustCount");
		com.badlogic.gdx.scenes.scene2d.ui.Label crystalCount = specialOfferActor.getItem("crystalCount");
		final com.badlogic.gdx.scenes.scene2d.ui.Label text = specialOfferActor.getItem("text");
		text.setWrap(true);

		app.offers.BundleBuilder.BundleResult bundleResult = this.getGame().bundleBuilder.buildBundle();
		if (bundleResult == null) {
			this.specialOfferEmpty = true;
			this.specialOfferActor.remove();
		} else {
			crystalCount.setText("" + bundleResult.bundle.getCrystals());
			// Dust is read from the bundle's materials map under "dust"; the rare item's icon and
			// upper-cased title come from its material name.
			dustCount.setText("" + bundleResult.bundle.getMaterials().get("dust"));
			app.util.ImageActorUtils.applyRegion(rareIcon, app.util.UiTextureCache.getRegion(bundleResult.item.matName));
			rareName.setText(app.core.EventBus.getGame().data.materials.get(bundleResult.item.matName).getTitle().toUpperCase());
			rareCount.setText("" + bundleResult.item.count);
			text.setText(bundleResult.item.text);
			buyLabel.setText("$ " + bundleResult.price.price);
			buyButton.addListener(new PurchaseProductListener2(this, bundleResult));
		}
	}

	/**
	 * Empties itemsGroup, then calls setActorY in fixed order for each section whose conditions
	 * hold and reruns the layout of itemsPane. The event offer needs an active event whose step
	 * has reached the bonus count and whose cooldown the current mine segment has reached. The
	 * coin pack needs level 26 or above, and the invite row shows only before the tutorial ends.
	 */
	private void refreshAll() {
		itemsGroup.clear();

		boolean hideSpecialOffer = false;
		if (this.getGame().eventManager.isActive()) {
			if (this.getGame().eventManager.getCurrent().getStep() >= this.getGame().eventManager.getCurrent().getBonusCount()) {
				if (this.getGame().player.getMineData().currentSegment >= this.getGame().eventManager.getCurrent().getCooldown()) {
					// The event section gets a viewport-scaled offset, the others a fixed 20.
					setActorY(this.specialEventActor, app.util.ViewportHelper.scaleHeight(10.0F));
					// A BlackFridayEvent in this position suppresses the timed offer below.
					if (this.getGame().eventManager.getCurrent() instanceof app.social.BlackFridayEvent) {
						hideSpecialOffer = true;
					}
					// Created lazily here if setupSpecialEvent has not made one, then refreshed
					// every time.
					if (this.specialEventButtonModel == null) {
						this.specialEventButtonModel = new shop.offers.ShopOfferDialog(this.specialEventActor);
					}

					this.specialEventButtonModel.refresh();
				}
			}
		}

		if (!hideSpecialOffer && !this.specialOfferEmpty && this.getGame().player.getCurrentOffer() != null) {
			setActorY(this.specialOfferActor, 20.0F);
		}
		setActorY(this.chestsActor, 20.0F);
		if (this.getGame().player.getLevel() > 25) {
			setActorY(this.coinPackActor, 20.0F);
		}

		setActorY(this.packsActor, 20.0F);
		if (!this.getGame().player.isTutorialEnded()) {
			setActorY(this.inviteFriendActor, 20.0F);
		}

		if (com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstBooleanValue("mine_offline_boost_enable")) {
			setActorY(this.offlineBoostActor, 20.0F);
			// The boost setup reruns so its button or time label matches the current timer.
			setupOfflineBoost();
		}

		itemsPane.invalidate();

	}

	/**
	 * Skipped while the screen is hidden; act still calls it once a second.
	 */
	private void updateTimers() {
		if (!this.visible) return;
		updateOfferTime();
		updateOfflineBoostTime();
	}

	/**
	 * Runs only while an offer is displayed; the timer value is truncated to an int before
	 * formatting.
	 */
	private void updateOfferTime() {
		if (this.offerTimeLabel != null) {
			OfferVO offer = this.getGame().player.getCurrentOffer();
			int timer = (int) this.getGame().player.getTimers().getTimer(offer.id);
			this.offerTimeLabel.setText(app.util.TimeFormat.formatDuration(timer));
		}
	}

	private void updateOfflineBoostTime() {
		if (this.offlineBoostActive) {
			// The remaining boost time is shown as a clock.
			int timer = (int) this.getGame().player.getTimers().getTimer("OFFLINE_MINING_BOOS_TIME_KEY");
			this.offlineTimeLabel.setText(app.util.TimeFormat.formatClock(timer, false));
		}
	}

	/**
	 * Returns early before init has created the boost actor. Otherwise it hides the buy button and
	 * shows the time label, and the flag lets the one-second tick update it.
	 */
	public void activateBoost() {
		if (this.offlineBoostActor == null) return;
		((CompositeActor) this.offlineBoostActor.getItem("buyBtn")).setVisible(false);
		this.offlineTimeLabel.setVisible(true);
		this.offlineBoostActive = true;
	}

	/**
	 * Nulling the label stops offer countdown updates before the actor is taken out of the list.
	 */
	public void clearOffer() {
		this.offerTimeLabel = null;
		removeItem(this.specialOfferActor);
	}

	/**
	 * Mirror of activateBoost: the buy button returns and the countdown stops.
	 */
	public void deactivateBoost() {
		if (this.offlineBoostActor == null) return;
		((CompositeActor) this.offlineBoostActor.getItem("buyBtn")).setVisible(true);
		this.offlineTimeLabel.setVisible(false);
		this.offlineBoostActive = false;
	}

	@Override
	public boolean isVideoAvailable() {
		return true;
	}

	@Override
	public void act(float delta) {
		if (this.animationTime >= 1.0f) {
			this.animationTime = 0.0f;
			updateTimers();
		}
		this.animationTime += delta;
		super.act(delta);

		if (!chestTimerExpired) {
			float timer = this.getGame().player.getTimers().getTimer("chestVideoTimerName");
			String uiTimer = app.util.TimeFormat.formatDuration((int) timer);

			timerLabel.setText(uiTimer);
		}
	}

	@Override
	public void hide() {
		super.hide();
		if (this.screenListener != null) {
			this.screenListener.show2();
			this.screenListener = null;
		}
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);

		this.headerActor = (CompositeActor) actor.getItem("header");
		this.headerLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.headerActor.getItem("label");
		contentTable.row();
		// The header sits in its own row, 13 units from the top.
		com.badlogic.gdx.scenes.scene2d.ui.Cell cell = contentTable.add(this.headerActor);
		cell.top();
		cell.padTop(13.0F);
		buildLayout();

		this.packsActor = this.getGame().actorFactory.createActor("shopPacks");
		this.chestsActor = this.getGame().actorFactory.createActor("shopChests");
		this.coinPackActor = this.getGame().actorFactory.createActor("shopCoinPack");
		this.inviteFriendActor = this.getGame().actorFactory.createActor("shopInviteFriend");
		this.offlineBoostActor = this.getGame().actorFactory.createActor("shopOfflineBoost");
		this.toyOfferActor = this.getGame().actorFactory.createActor("shopToyOfferItem");
		this.specialEventActor = this.getGame().actorFactory.createActor("specialEventOfferContainer");

		this.chestRareDropPercent = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue("video_chest_rare_item_drop_percent");

		setupPacks();
		populateChests();
		((CompositeActor) this.coinPackActor.getItem("buyBtn")).addScript(new app.ui.scripts.LearnButtonScript());
		setupCoinPack();
		setupOfflineBoost();
		if (this.getGame().player.getCurrentOffer() != null) setupOffer();
		setupSpecialEvent();
		setupInviteText();
		isReady();
		refreshAll();
	}

	@Override
	public void setPanelVisible(boolean flag) {
		show2();
	}

	@Override
	public void setStarCount(int crystals) {
		hideCrystalsPanel();
	}

	@Override
	public boolean isReady() {
		if (app.core.EventBus.getGame().player.getTimers().hasTimer("chestVideoTimerName")) {
			this.chestTimerExpired = false;
			this.timerLabel.setVisible(true);
			this.freeChestTextLabel.setText(app.core.EventBus.translate("$CD_NEXT_FREE_CHEST_IN"));
		} else {
			this.chestTimerExpired = true;
			this.timerLabel.setVisible(false);
			this.freeChestTextLabel.setText("");

		}

		return chestTimerExpired;
	}

	@Override
	public shop.offers.ShopOfferDialog getSpecialOfferWidget() {
		return this.specialEventButtonModel;
	}

	@Override
	public shop.offers.OfferView getTimerWidget() {
		return null;
	}

	@Override
	public void onChestOpened() {
		app.core.EventBus.getGame().player.addBundle(this.offerBundle, "SPECIAL_OFFER");
		app.core.EventBus.getGame().offerTracker.refresh();
		app.core.EventBus.getGame().saveManager.commit();
		app.core.EventBus.getGame().saveManager.save();
	}

	@Override
	public shop.offers.OfferPanel getChestPanel() {
		return null;
	}

	@Override
	public shop.offers.QuickOfferPanel getSpecialOffers() {
		return null;
	}

	@Override
	public void showCrystalsPanel() {
	}

	@Override
	public void hideCrystalsPanel() {
		show2();
	}

	@Override
	public void show2() {
		this.screen.update();
		super.show2();
	}

	/**
	 * Resets the first shine to (20, 323) at half scale with its origin at the centre (Align value
	 * 1), and makes all three shines transparent. The first slides to scaled x 380 while fading in
	 * over 1.5 s, then to 400 while rotating and scaling to 1, grows to 2, then fades and shrinks
	 * to 0. Next it runs the runnables for the second and third shines 1.25 s apart, and after 5 s
	 * passes all three to PurchaseRunnable, about 8.47 s in all. The moveTo targets use the y of
	 * 323 read while the sequence is built.
	 */
	final void playShineAnimation(com.badlogic.gdx.scenes.scene2d.ui.Image shineImage, com.badlogic.gdx.scenes.scene2d.ui.Image shineImage2, com.badlogic.gdx.scenes.scene2d.ui.Image shineImage3) {
		float initialX = app.util.ViewportHelper.scaleWidth(380.0f);
		float finalX = app.util.ViewportHelper.scaleWidth(400.0f);
		shineImage.setPosition(20.0f, 323.0f);
		shineImage.setOrigin(1);
		shineImage.setScale(0.5f, 0.5f);
		shineImage.getColor().a = 0;
		shineImage2.getColor().a = 0;
		shineImage3.getColor().a = 0;
		shineImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(initialX, shineImage.getY(), 1.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(1.5f, com.badlogic.gdx.math.Interpolation.pow2)), com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(finalX, shineImage.getY(), 0.17f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(15.0f, 0.17f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.17f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(2.0f, 2.0f, 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(40.0f, 0.2f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.35f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.0f, 0.0f, 0.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(40.0f, 0.3f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ShopItemRunnable(this, shineImage2)), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.25f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ShopItemRunnable2(this, shineImage3)), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(5.0f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new PurchaseRunnable(this, shineImage, shineImage2, shineImage3))));
	}

	/**
	 * Clears pending actions on the first shine so a repeat call does not run two sequences on it.
	 */
	private void restartShineAnimation(com.badlogic.gdx.scenes.scene2d.ui.Image shineImage, com.badlogic.gdx.scenes.scene2d.ui.Image shineImage2, com.badlogic.gdx.scenes.scene2d.ui.Image shineImage3) {
		shineImage.clearActions();
		playShineAnimation(shineImage, shineImage2, shineImage3);
	}

	/**
	 * One-shot pulse of 1.5 s: fades in, grows to 1.75 and turns 90 degrees, then fades out,
	 * shrinks to 1 and turns another 90, for 180 degrees in all.
	 */
	void startIconPulse(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.75f, 1.75f, 0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(90.0f, 0.75f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(90.0f, 0.75f))));
	}

	@Override
	public void setOfferState(BaseDialog dialog, boolean z) {
		this.screenListener = dialog;
		show2();
	}

	@Override
	public void onEvent(String eventName, Object data) {
		super.onEvent(eventName, data);
		if (eventName.equals("LEVEL_CHANGED")) {
			setupCoinPack();
			refreshAll();
		}
		if (eventName.equals("OFFER_PACK_STARTED")) {
			setupOffer();
			refreshAll();
		}
		if (eventName.equals("OFFER_PACK_FINISHED")) {
			clearOffer();
		}

		if (eventName.equals("REMOTE_CONFIG_RECEIVED")) {
			this.chestRareDropPercent = com.gartevik.demolisher.data.vo.RemoteConfigConst.getConstIntValue("video_chest_rare_item_drop_percent");
			ChestListingVO chestListingVO = this.getGame().data.chestListings.get("basic");
			// chest_0 is the basic listing because populateChests pairs index 0 with "basic".
			com.badlogic.gdx.scenes.scene2d.ui.Label desc = (com.badlogic.gdx.scenes.scene2d.ui.Label) ((CompositeActor) this.chestsActor.getItem("chest_0")).getItem("desc");
			desc.setText(String.format(chestListingVO.getDesc(), this.chestRareDropPercent + "%"));
			setupOffer();
			setupSpecialEvent();
			setupCoinPack();
			refreshAll();
			// Chests are refilled last, re-reading prices and replacing chest listeners.
			populateChests();
		}
	}

	/**
	 * Runs the same one-shot 1.5 s fade, scale and rotate sequence as startIconPulse.
	 */
	void startIconPulseLoop(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.75f, 1.75f, 0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(90.0f, 0.75f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(90.0f, 0.75f))));
	}

	@Override
	public void onFire(String eventName) {
		if (eventName.equals("chestVideoTimerName")) {
			this.chestTimerExpired = true;
			this.timerLabel.setVisible(false);
			this.freeChestTextLabel.setText("");
		} else if (eventName.equals("OFFLINE_MINING_BOOS_TIME_KEY")) {
			deactivateBoost();
		}
	}

	/** Same as refreshAll. */
	@Override
	public void rebuild() {
		refreshAll();
	}

	/** Same as updateTimers. */
	@Override
	public void refresh() {
		updateTimers();
	}

	/** Same as activateBoost: once the offline boost is bought its buy button gives way to the time left. */
	public void showChests() {
		activateBoost();
	}
}
