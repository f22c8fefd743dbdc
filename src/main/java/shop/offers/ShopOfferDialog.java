/*
 * Builds the shop's seasonal offer: it picks the Halloween or Christmas layout from the active
 * event, fills a bundle and prices from the catalog and remote config, and runs the decorative
 * animations. refresh must run before either grant method, since the bundle is only created while
 * an offer is set up. Each refresh replaces the bundle, labels and buy listener with fresh ones.
 */
package shop.offers;

import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SpecialEventOfferVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.HashMap;

import app.core.EventBus;
import app.social.ChristmasEvent;
import app.social.HalloweenEvent;
import app.social.SpecialEvent;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ShopOfferDialog {

	private CompositeActor offerActor;
	private CompositeActor buyButton;
	private Label titleLabel;
	private Label costLabel;
	private CompositeActor container;
	/**
	 * Filled by the latest setup call; until a Halloween or Christmas offer has been set up it
	 * stays null.
	 */
	private BundleVO bundle;

	private CompositeActor rootActor;
	/**
	 * Product id of the offer chosen in the latest setup; left package-visible.
	 */
	String offerId;

	public ShopOfferDialog (CompositeActor rootActor) {
		this.rootActor = rootActor;
	}

	/** Same as grantHalloweenBundle: whale selects the whale pack's source tag. */
	public void setHalloweenOffer (boolean whale) {
		grantHalloweenBundle(whale);
	}

	/** Same as grantChristmasBundle: whale selects the whale pack's source tag. */
	public void setChristmasOffer (boolean whale) {
		grantChristmasBundle(whale);
	}

	/**
	 * karma picks the whale source tag. The bundle is granted, saved and flushed before the
	 * success message is shown.
	 */
	public void grantHalloweenBundle (boolean karma) {

		if (karma) {
			EventBus.getGame().player.grantBundle(bundle, "SPECIAL_OFFER_HALLOWEEN_WHALE");
		} else {
			EventBus.getGame().player.grantBundle(bundle, "SPECIAL_OFFER_HALLOWEEN");
		}

		EventBus.getGame().saveManager.save();
		EventBus.getGame().saveManager.flush();
		EventBus.getGame().ui.messages.showMessage(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));

	}

	public void refresh () {
		// The height is zeroed first, so when no Halloween or Christmas event is active the early
		// return leaves the slot collapsed.
		rootActor.setHeight(0);
		SpecialEvent activeEvent = EventBus.getGame().events.getActiveEvent();

		if (activeEvent instanceof HalloweenEvent) {
			offerActor = EventBus.getGame().dialogs.createActor("halloweenShopOffer");
			setupHalloweenOffer((HalloweenEvent) activeEvent, offerActor);
		} else if (activeEvent instanceof ChristmasEvent) {
			offerActor = EventBus.getGame().dialogs.createActor("christmasShopOffer");
			setupChristmasOffer((ChristmasEvent) activeEvent, offerActor);
		} else {
			return;
		}

		// The container and root take the offer's size, so the centring below gives 0: for a width
		// of 600, 600/2 - 600/2 = 0.
		container = (CompositeActor) rootActor.getItem("container");
		container.setWidth(offerActor.getWidth());
		container.setHeight(offerActor.getHeight());

		rootActor.setWidth(offerActor.getWidth());
		rootActor.setHeight(offerActor.getHeight());

		// Old children are removed so successive refreshes don't stack offers.
		container.clearChildren();
		container.addActor(offerActor);
		offerActor.setX(container.getWidth() / 2f - offerActor.getWidth() / 2f);
		offerActor.setY(container.getHeight() / 2f - offerActor.getHeight() / 2f);

		if (EventBus.getGame().player.getCurrentOffer() != null) {
		}

	}

	private void setupHalloweenOffer (HalloweenEvent activeEvent, CompositeActor offerActor) {

		buyButton = (CompositeActor) offerActor.getItem("buyBtn");
		titleLabel = (Label) offerActor.getItem("titleLbl");
		costLabel = (Label) buyButton.getItem("cost");
		// A new bundle with zero coins is built on every setup; only crystals and materials come
		// from remote config.
		bundle = new BundleVO();
		bundle.setsCoins("0");

		SpecialEventOfferVO offer;
		// A spend probability of exactly 1 selects the whale product and the whale crystal count;
		// any other value gets the standard pack.
		if (EventBus.getGame().segmentation.stats.spendProbability == 1) {
			offer = EventBus.getGame().catalog.specialOffers.get("com.dralevia.halloweenpackwhale");
			bundle.setCrystals(RemoteConfigConst.getConstIntValue("special_event_halloween_shop_crystal_count_whale"));
		} else {
			offer = EventBus.getGame().catalog.specialOffers.get("com.dralevia.halloweenpack");
			bundle.setCrystals(RemoteConfigConst.getConstIntValue("special_event_halloween_shop_crystal_count"));
		}

		offerId = offer.getId();
		// This label has a space after the dollar sign; the Christmas label has none.
		costLabel.setText("$ " + offer.getCost());

		HashMap<String, Integer> materials = new HashMap<String, Integer>();
		materials.put("pumpkin", RemoteConfigConst.getConstIntValue("special_event_halloween_shop_pumpkin_count"));
		materials.put("copper", RemoteConfigConst.getConstIntValue("special_event_halloween_shop_copper_count"));
		bundle.setMaterials(materials);

		titleLabel.setText(EventBus.translate("$TEXT_SHOP_HALLOWEEN"));
		((Label) offerActor.getItem("crystalCount")).setText("x" + bundle.getCrystals());
		((Label) offerActor.getItem("pumpkinCount")).setText("x" + bundle.getMaterials().get("pumpkin"));
		((Label) offerActor.getItem("copperCount")).setText("x" + bundle.getMaterials().get("copper"));

		// Seven gears, gear_1 to gear_7, are animated with indexes 0 to 6.
		for (int i = 0; i < 7; i++) {
			final int finalI = i;

			animateGear((Image) offerActor.getItem("gear_" + (i + 1)), finalI);
		}

		buyButton.clearListeners();
		buyButton.addListener(new ProductBuyAltListener(this));

	}

	void animateGear (Image gear, int i) {
		// after() waits for the gear's actions already queued to end. Then the gear turns 90° in
		// one second, counter-clockwise for even indexes (gear_1) and clockwise for odd ones
		// (gear_2), before DelayedChestTask runs with the same index.
		gear.addAction(after(sequence(rotateBy(i % 2 == 0 ? 90f : -90f, 1f), run(new DelayedChestTask(this, gear, i)))));
	}

	private void setupChristmasOffer (ChristmasEvent activeEvent, CompositeActor offerActor) {

		buyButton = (CompositeActor) offerActor.getItem("buyBtn");
		titleLabel = (Label) offerActor.getItem("titleLbl");
		costLabel = (Label) buyButton.getItem("cost");
		bundle = new BundleVO();
		bundle.setsCoins("0");

		SpecialEventOfferVO offer;
		if (EventBus.getGame().segmentation.stats.spendProbability == 1) {
			offer = EventBus.getGame().catalog.specialOffers.get("com.dralevia.christmaspackwhale");
			offerId = offer.getId();
			bundle.setCrystals(RemoteConfigConst.getConstIntValue("special_event_christmas_shop_crystal_count_whale"));
		} else {
			offer = EventBus.getGame().catalog.specialOffers.get("com.dralevia.christmaspack");
			offerId = offer.getId();
			bundle.setCrystals(RemoteConfigConst.getConstIntValue("special_event_christmas_shop_crystal_count"));
		}

		costLabel.setText("$" + offer.getCost());

		HashMap<String, Integer> materials = new HashMap<String, Integer>();
		// All three candy colours get the same remote-config count.
		materials.put("candy-red", RemoteConfigConst.getConstIntValue("special_event_christmas_shop_candy_count"));
		materials.put("candy-green", RemoteConfigConst.getConstIntValue("special_event_christmas_shop_candy_count"));
		materials.put("candy-yellow", RemoteConfigConst.getConstIntValue("special_event_christmas_shop_candy_count"));
		bundle.setMaterials(materials);

		// The bundle also holds the catalog's legendary chest.
		ChestVO chestVO = EventBus.getGame().catalog.chests.get("legendary").getChest();
		bundle.addChestVO(chestVO);

		titleLabel.setText(EventBus.translate("$O2D_WINTERTALE_SALE"));
		((Label) offerActor.getItem("chestText")).setWrap(true);
		((Label) offerActor.getItem("crystalCount")).setText("" + bundle.getCrystals());
		Label rareCount = (Label) offerActor.getItem("rareCount");
		int candyCount = RemoteConfigConst.getConstIntValue("special_event_christmas_shop_candy_count");
		rareCount.setText("" + candyCount);

		((Label) offerActor.getItem("itemsCount")).setText(EventBus.translateFormat("$CD_CHRISTMAS_CANDY_ALL_COUNT", candyCount * 3));
		Image shine = (Image) offerActor.getItem("shine");
		Image shine_1 = (Image) offerActor.getItem("shine_1");
		Image shine_2 = (Image) offerActor.getItem("shine_2");
		// Only the main shine's actions are cleared before the animation restarts.
		resetShine(shine, shine_1, shine_2);
		buyButton.clearListeners();
		buyButton.addListener(new ProductBuyListener(this));

	}

	private void resetShine (Image shine, Image shine_1, Image shine_2) {

		shine.clearActions();
		startShineAnimation(shine, shine_1, shine_2);

	}

	/**
	 * One shine cycle. For 1.5 s the shine moves right and fades in. For 0.17 s it moves on, turns
	 * 15° and grows to full size. For 0.2 s it doubles in scale and turns 40°. For 0.35 s it fades
	 * out and shrinks to nothing. The tasks for shine_1 run at 2.22 s, for shine_2 at 3.47 s, and
	 * DelayedChestSetup at 8.47 s.
	 */
	final void startShineAnimation (Image shine, Image shine_1, Image shine_2) {
		float time1 = 1.5f;
		float gapTime = 1.25f;

		float angle1 = 380f;
		float angle2 = 390f;

		float scaleInTime = 0.17f;
		float scaleOutTime = 0.2f;
		float scaleOutIconTime = 0.35f;
		float rotationTime2 = 0.3f;

		// Despite their names, these two values are target x positions, scaled to the viewport
		// width.
		angle1 = ViewportHelper.scaleWidth(angle1);
		angle2 = ViewportHelper.scaleWidth(angle2);

		// The start point, centre origin, half scale and zero alpha are reset each cycle, so every
		// run starts from the same state with all three shines hidden.
		shine.setPosition(20, 335);

		shine.setOrigin(1);
		shine.setScale(0.5f, 0.5f);
		shine.getColor().a = 0;
		shine_1.getColor().a = 0;
		shine_2.getColor().a = 0;


		shine.addAction(sequence(
				parallel(moveTo(angle1, shine.getY(), time1),
						fadeIn(time1, com.badlogic.gdx.math.Interpolation.pow2)),
				parallel(moveTo(angle2, shine.getY(), scaleInTime),
						rotateBy(15f, scaleInTime),
						scaleTo(1f, 1f, scaleInTime)),
				parallel(scaleTo(2f, 2f, scaleOutTime),
						rotateBy(40f, scaleOutTime)),
				parallel(fadeOut(scaleOutIconTime),
						scaleTo(0f, 0f, rotationTime2),
						rotateBy(40f, rotationTime2)),
				run(new DelayedIconTask(this, shine_1)),
				delay(gapTime),
				run(new DelayedImageTask(this, shine_2)),
				delay(5f),
				run(new DelayedChestSetup(this, shine, shine_1, shine_2))));

	}

	/**
	 * 1.5 s in all: 0.75 s fading in while growing to 1.75× and turning 90°, then 0.75 s fading
	 * out back to 1× with another 90°.
	 */
	void pulseShine (Image shine) {

		shine.addAction(sequence(parallel(fadeIn(0.75f),
				scaleTo(1.75f, 1.75f, 0.75f),
				rotateBy(90f, 0.75f)),
				parallel(fadeOut(0.75f),
						scaleTo(1f, 1f, 0.75f),
						rotateBy(90f, 0.75f))));

	}

	void pulseShineAgain (Image shine) {
		shine.addAction(sequence(parallel(fadeIn(0.75f),
				scaleTo(1.75f, 1.75f, 0.75f),
				rotateBy(90f, 0.75f)),
				parallel(fadeOut(0.75f),
						scaleTo(1f, 1f, 0.75f),
						rotateBy(90f, 0.75f))));
	}

	/**
	 * karma picks the whale source tag for the bundle built by the Christmas setup.
	 */
	public void grantChristmasBundle (boolean karma) {

		if (karma) {
			EventBus.getGame().player.grantBundle(bundle, "SPECIAL_OFFER_CHRISTMAS_WHALE");
		} else {
			EventBus.getGame().player.grantBundle(bundle, "SPECIAL_OFFER_CHRISTMAS");
		}
		EventBus.getGame().ui.messages.showMessage(EventBus.translate("$CD_PURCHASE_DONE"), EventBus.translate("$CD_PURCHASE_SUCCESS"));

	}
}
