/*
 * Builds the shop's current offer card and grants pack contents. refreshOffer reads the player's
 * current offer and creates a library item chosen by offer id. It fills that item through a
 * dedicated setup method or the generic shop path, then centers it in the holder and enables timer
 * updates. Buy buttons get listeners that either dispatch a purchase event or receive this view.
 * The grant methods, and the unlock methods that delegate to them, add chests, crystals, coins or
 * materials and then save and refresh the offers. The special offer also loops a shine animation
 * chained through small Runnable classes that call back into this view.
 */
package shop.offers;

import app.core.EventBus;
import app.offers.BundleBuilder.BundleResult;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class OfferView {
    /**
     * Container the offer card is placed in; on each refresh its children are replaced and its
     * height is matched to the card.
     */
    private CompositeActor offerHolder;
    /**
     * Card built by the latest refreshOffer; the setup methods read their items from it, so it
     * must be assigned before they run.
     */
    private CompositeActor currentOffer;
    /**
     * The card's "time" label, written by updateTimer.
     */
    private Label timerLabel;

    /**
     * Set by BuyOfferListener to the clicked special offer's bundle just before its purchase
     * event.
     */
    public BundleVO bundle;

    /**
     * True after a refreshOffer that found an offer, until setInactive or clearOffer; updateTimer
     * writes only while it is set.
     */
    private boolean visible;

    public OfferView(CompositeActor offerHolder) {
        this.offerHolder = offerHolder;
    }

    /**
     * Rebuilds the card for the player's current offer; with no current offer nothing changes,
     * including the previous card and the visible flag.
     */
    public void refreshOffer() {
        OfferVO offer = EventBus.getGame().player.getCurrentOffer();
        if (offer == null) {
            return;
        }

        // Staircase level for this offer; only the generic path uses it, passing it to getCost and
        // PackPurchaseListener.
        int offerPrice = EventBus.getGame().player.getOfferStaircaseLevel(offer.id);

        // The ids matched here get their own library items and setup methods; any other id falls
        // through to the generic shopOffer card.
        if (offer.id.equals("special_pack")) {
            currentOffer = EventBus.getGame().factory.create("specialOffer");
            setupSpecialOffer();
        } else if (offer.id.equals("zone10_pack")) {
            currentOffer = EventBus.getGame().factory.create("zoneOfferItem");
            setupZone10Labels(offer);
        } else if (offer.id.equals("zone11_pack")) {
            currentOffer = EventBus.getGame().factory.create("zone11Offer");
            setupZone11Labels(offer);
        } else if (offer.id.equals("terraforming_pack")) {
            currentOffer = EventBus.getGame().factory.create("terraformingOffer");
            setupTerraformingOffer(offer);
        } else {
            currentOffer = EventBus.getGame().factory.create("shopOffer");

            CompositeActor scrollrect = (CompositeActor) currentOffer.getItem("container");

            // The starter pack's crystal count is overwritten from remote config before the labels
            // below read it, so the card shows the configured amount.
            if (offer.id.equals("starter_pack")) {
                int starterPackCrystalsCount = RemoteConfigConst.getConstIntValue("starter_pack_crystals_count");
                offer.bundle.setCrystals(starterPackCrystalsCount);
            }

            // The offer's own content item goes inside the card's container, centered
            // horizontally: a 600-wide container and a 400-wide item give x = 600/2 − 400/2 = 100.
            CompositeActor scrollableItem = EventBus.getGame().factory.create(offer.libraryItemName);
            scrollrect.addActor(scrollableItem);
            scrollableItem.setX(scrollrect.getWidth() / 2 - scrollableItem.getWidth() / 2);

            CompositeActor buyBtn = (CompositeActor) currentOffer.getItem("buyBtn");
            // Clearing first leaves PackPurchaseListener as the only listener on the button.
            buyBtn.clearListeners();
            buyBtn.addListener(new PackPurchaseListener(this, offer, offerPrice));

            Label offerTitle = (Label) currentOffer.getItem("titleLbl");
            offerTitle.setText(offer.title);

            Label cost = (Label) buyBtn.getItem("cost");
            cost.setText("$ " + offer.getCost(offerPrice));

            // Each count label is optional, since a content item may lack any of them and a
            // missing one is skipped by its null check; the plain and "1"-suffixed names get the
            // same value.
            Label crystalsCount = (Label) scrollableItem.getItem("crystalsCount");
            if (crystalsCount != null) {
                crystalsCount.setText("" + offer.bundle.getCrystals());
            }
            crystalsCount = (Label) scrollableItem.getItem("crystalsCount1");
            if (crystalsCount != null) {
                crystalsCount.setText("" + offer.bundle.getCrystals());
            }
            crystalsCount = (Label) scrollableItem.getItem("chestsCount");
            if (crystalsCount != null) {
                crystalsCount.setText("" + offer.bundle.getChests().size);
            }
            crystalsCount = (Label) scrollableItem.getItem("chestsCount1");
            if (crystalsCount != null) {
                crystalsCount.setText("" + offer.bundle.getChests().size);
            }
            crystalsCount = (Label) scrollableItem.getItem("coinsCount");
            if (crystalsCount != null) {
                crystalsCount.setText("" + offer.bundle.getsCoins());
            }

        }

        // The old card is removed before the new one is added, so the holder shows a single offer,
        // and the holder's height then follows the card.
        offerHolder.clearChildren();
        offerHolder.addActor(currentOffer);
        currentOffer.setX(offerHolder.getWidth() / 2 - currentOffer.getWidth() / 2);
        offerHolder.setHeight(currentOffer.getHeight());

        // Looked up after setup, so it comes from the card just built.
        timerLabel = currentOffer.getItem("time", Label.class);

        // On a first refresh visible is still false here, so this call writes nothing and the
        // label is filled by the next updateTimer after visible is set.
        updateTimer();
        visible = true;

    }

    /**
     * Fills the terraforming card: a remote flag picks between two fixed variants, and the buy
     * button requests the chosen variant's product id.
     */
    private void setupTerraformingOffer(OfferVO offer) {
        CompositeActor buyBtn = (CompositeActor) currentOffer.getItem("buyBtn");
        Label cost = (Label) buyBtn.getItem("cost");

        com.badlogic.gdx.scenes.scene2d.Actor wrongBg = currentOffer.getItem("wrongBg");
        // Disabled so the background never takes touches and hits reach the actors beneath it.
        wrongBg.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        Label chestCountLbl = (Label) currentOffer.getItem("chestCount");
        Label crystalCountLbl = (Label) currentOffer.getItem("crystalsCount");
        Label coinsLbl = (Label) currentOffer.getItem("coinsCount");

        float amount;
        int chestCount;
        int crystalCount;
        int coinsCount;
        String productId;

        // True picks the larger variant (4 chests, 900 crystals, 9.99, the whale product id);
        // false gives 2 chests, 450 crystals and 4.99. Coins come from coin pack 1 at the player's
        // level either way.
        if (RemoteConfigConst.getConstBooleanValue("spend_probability_sage")) {
            chestCount = 4;
            crystalCount = 900;
            coinsCount = EventBus.getGame().config.coinPacks.get(1).getCoins(EventBus.getGame().player.getLevel());
            amount = 9.99f;
            productId = "com.example.terraformingpackwhale";
        } else {
            chestCount = 2;
            crystalCount = 450;
            coinsCount = EventBus.getGame().config.coinPacks.get(1).getCoins(EventBus.getGame().player.getLevel());
            amount = 4.99f;
            productId = "com.example.terraformingpack";
        }

        chestCountLbl.setText("" + chestCount);
        crystalCountLbl.setText("" + crystalCount);
        coinsLbl.setText("" + coinsCount);

        // Float concatenation prints the amount directly, e.g. "$ 4.99".
        cost.setText("$ " + amount);

        // Replaces any listeners already on the button, so a click only requests productId.
        buyBtn.clearListeners();
        buyBtn.addListener(new BuyProductListener(this, productId));
    }

    /**
     * Flashes an image over 1.5 s. First, for 0.75 s, it fades in while growing to 1.75× and
     * turning 90°. Then, for 0.75 s, it fades out back to 1× while turning another 90°. Rotation
     * accumulates across calls, so each run leaves the image 180° further round.
     */
    void startPulse(Image shine) {
        shine.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(0.75f),
                        Actions.scaleTo(1.75f, 1.75f, 0.75f),
                        Actions.rotateBy(90, 0.75f)
                ),
                Actions.parallel(
                        Actions.fadeOut(0.75f),
                        Actions.scaleTo(1, 1, 0.75f),
                        Actions.rotateBy(90, 0.75f)
                )
        ));
    }

    /**
     * Fills the special offer from a bundle built by bundleBuilder: crystals, dust, one featured
     * material with its icon, title and count, a description text and the price.
     */
    private void setupSpecialOffer() {
        CompositeActor buyBtn = (CompositeActor) currentOffer.getItem("buyBtn");
        Label cost = (Label) buyBtn.getItem("cost");

        Image shine = (Image) currentOffer.getItem("shine");
        Image shine_1 = (Image) currentOffer.getItem("shine_1");
        Image shine_2 = (Image) currentOffer.getItem("shine_2");

        // Starts the looping shine before the bundle is built, so it runs whichever branch
        // follows.
        restartShine(shine, shine_1, shine_2);

        Image rareIcon = (Image) currentOffer.getItem("rareIcon");
        Label rareName = (Label) currentOffer.getItem("rareName");
        Label rareCount = (Label) currentOffer.getItem("rareCount");
        Label dustCount = (Label) currentOffer.getItem("dustCount");
        Label crystalsCount = (Label) currentOffer.getItem("crystalCount");
        Label text = (Label) currentOffer.getItem("text");
        text.setWrap(true);



        BundleResult result = EventBus.getGame().bundleBuilder.buildBundle();

        if (result == null) {
            currentOffer.remove();
            return;
        }

        String crystals = "" + result.bundle.getCrystals();
        crystalsCount.setText(crystals);

        // The dust amount is read from the bundle's materials map under "dust".
        String dustString = "" + result.bundle.getMaterials().get("dust");
        dustCount.setText(dustString);


        // The icon region and the displayed title both key on the featured item's matName; the
        // title is taken from the materials config and upper-cased.
        ImageActorUtils.applyRegion(rareIcon, UiTextureCache.getRegion(result.item.matName));

        String name = EventBus.getGame().config.materials.get(result.item.matName).getTitle().toUpperCase();

        rareName.setText(name);

        String rareItemCount = "" + result.item.count;
        rareCount.setText(rareItemCount);

        text.setText(result.item.text);



        cost.setText("$ " + result.price.price);

        buyBtn.clearListeners();

        // BuyOfferListener gets the whole result, because it needs the bundle for this view and
        // the price id for the purchase.
        buyBtn.addListener(new BuyOfferListener(this, result));
    }

    /** The zone 10 pack as its offer shows it (3 legendary and 3 basic chests): same as grantTerraformingPack. */
    public void unlockZone10() {
        grantTerraformingPack();
    }

    /** The zone 11 pack as its offer shows it (3 basic chests, rare materials, 100 crystals): same as grantThoriumPack. */
    public void unlockZone11() {
        grantThoriumPack();
    }

    /** The terraforming pack as setupTerraformingOffer shows it (2 chests, 450 crystals, coins): same as grantZone11Pack. */
    public void unlockTerraforming() {
        grantZone11Pack();
    }

    /** The terraforming whale pack as setupTerraformingOffer shows it (4 chests, 900 crystals, coins): same as grantSpecialPack. */
    public void unlockTerraformingWhale() {
        grantSpecialPack();
    }

    /**
     * Grants 2 legendary chests, 450 crystals tagged SHOP and the coins of coin pack 1 at the
     * player's level, then saves and refreshes the offers.
     */
    public void grantZone11Pack() {
        ChestListingVO chestListingVO = EventBus.getGame().config.chestListings.get("legendary");

        for (int i = 0; i < 2; i++) {
            // Each pass calls getChest on the listing, so each added chest comes from its own
            // call.
            EventBus.getGame().player.addChest(chestListingVO.getChest());
        }

        EventBus.getGame().player.addCrystals(450, "SHOP");

        EventBus.getGame().player.addCoins(EventBus.getGame().config.coinPacks.get(1).getCoins(EventBus.getGame().player.getLevel()));

        // Saved first, then refreshed; the other grant methods end the same way.
        EventBus.getGame().offers.save();
        EventBus.getGame().offers.refresh();

    }

    /**
     * Fills the zone 11 card with fixed counts (3 of each rare item, 3 basic chests, 100 crystals)
     * and the offer's base cost, and gives the buy button a Zone11PackListener.
     */
    private void setupZone11Labels(OfferVO offer) {

        CompositeActor buyBtn = (CompositeActor) currentOffer.getItem("buyBtn");
        Label cost = (Label) buyBtn.getItem("cost");
        // Uses getCost without the staircase level.
        cost.setText("$ " + offer.getCost());

        Label basicLabel = (Label) currentOffer.getItem("basicChestLbl");
        basicLabel.setWrap(true);

        Label rareLabel = (Label) currentOffer.getItem("rareName");
        rareLabel.setWrap(true);

        Label rareCount = (Label) currentOffer.getItem("rareCount");
        rareCount.setText(EventBus.translateFormat("$O2D_OF_EACH", 3));

        Label basicCount = (Label) currentOffer.getItem("basicCount");
        basicCount.setText("X" + 3);

        // The crystalCount label shows the crystal amount, although its variable is named
        // chestCount.
        Label chestCount = (Label) currentOffer.getItem("crystalCount");
        chestCount.setText("X" + 100);

        buyBtn.clearListeners();
        buyBtn.addListener(new Zone11PackListener(this));
    }

    /**
     * Fills the zone 10 card with the base cost, 3 legendary and 3 basic chests and wrapping
     * labels; the buy button gets Zone10PackListener and the info button gets
     * IronOfferInfoListener.
     */
    private void setupZone10Labels(OfferVO offer) {

        CompositeActor buyBtn = (CompositeActor) currentOffer.getItem("buyBtn");
        CompositeActor moreBtn = (CompositeActor) currentOffer.getItem("infoBtn");
        Label cost = (Label) buyBtn.getItem("cost");
        cost.setText("$ " + offer.getCost());

        Label basicLabel = (Label) currentOffer.getItem("basicChestLbl");
        basicLabel.setWrap(true);

        Label petLbl = (Label) currentOffer.getItem("petLbl");
        petLbl.setWrap(true);

        Label legendaryLbl = (Label) currentOffer.getItem("legendaryChestLbl");
        legendaryLbl.setWrap(true);

        Label legCount = (Label) currentOffer.getItem("legCount");
        legCount.setText("X" + 3);

        Label basicCount = (Label) currentOffer.getItem("basicCount");
        basicCount.setText("X" + 3);

        buyBtn.clearListeners();
        buyBtn.addListener(new Zone10PackListener(this));

        moreBtn.clearListeners();
        moreBtn.addListener(new IronOfferInfoListener(this));
    }

    /**
     * Grants 4 legendary chests, 900 SHOP crystals and coin pack 1's coins at the player's level,
     * then saves and refreshes the offers.
     */
    public void grantSpecialPack() {

        ChestListingVO chestListingVO = EventBus.getGame().config.chestListings.get("legendary");
        for (int i = 0; i < 4; i++) {
            EventBus.getGame().player.addChest(chestListingVO.getChest());
        }

        EventBus.getGame().player.addCrystals(900, "SHOP");
        EventBus.getGame().player.addCoins(EventBus.getGame().config.coinPacks.get(1).getCoins(EventBus.getGame().player.getLevel()));

        EventBus.getGame().offers.save();
        EventBus.getGame().offers.refresh();

    }

    /**
     * Grants 3 legendary and 3 fat-basic chests plus aluminium through addMaterial and
     * addMaterialBonus, then saves and refreshes the offers.
     */
    public void grantTerraformingPack() {

        ChestListingVO chestListingVO = EventBus.getGame().config.chestListings.get("legendary");
        for (int i = 0; i < 3; i++) {
            EventBus.getGame().player.addChest(chestListingVO.getChest());
        }

        // Reassigned to the fat-basic listing for the second batch.
        chestListingVO = EventBus.getGame().config.chestListings.get("fat-basic");
        for (int i = 0; i < 3; i++) {
            EventBus.getGame().player.addChest(chestListingVO.getChest());
        }

        EventBus.getGame().player.addMaterial("aluminium");
        EventBus.getGame().player.addMaterialBonus("aluminium");

        EventBus.getGame().offers.save();
        EventBus.getGame().offers.refresh();

    }

    /**
     * Grants 3 fat-basic chests, 5 thorium, 5 moonstone and 100 SHOP crystals, then saves and
     * refreshes the offers.
     */
    public void grantThoriumPack() {

        ChestListingVO chestListingVO = EventBus.getGame().config.chestListings.get("fat-basic");
        for (int i = 0; i < 3; i++) {
            EventBus.getGame().player.addChest(chestListingVO.getChest());
        }

        EventBus.getGame().player.addMaterialAmount("thorium", 5);
        EventBus.getGame().player.addMaterialAmount("moonstone", 5);

        EventBus.getGame().player.addCrystals(100, "SHOP");

        EventBus.getGame().offers.save();
        EventBus.getGame().offers.refresh();

    }

    /**
     * Runs one cycle of the main shine and schedules the next. Every call resets position, scale
     * and alpha, so each looping restart begins from the same state. One cycle lasts 1.5 + 0.17 +
     * 0.2 + 0.35 + 1.25 + 5 = 8.47 s.
     */
    final void startShineAnimation(Image shine, Image shine_1, Image shine_2) {

        // The target x positions are given for a reference width and scaled to the current
        // viewport; the start position of 20, 323 is not scaled.
        float middleX = 380;
        float outX = 400;
        middleX = ViewportHelper.scaleWidth(middleX);
        outX = ViewportHelper.scaleWidth(outX);

        shine.setPosition(20, 323);

        // centered origin
        shine.setOrigin(1);

        shine.setScale(0.5f, 0.5f);

        // All three images start invisible; the side shines show only through their own fade-ins.
        shine.getColor().a = 0f;
        shine_1.getColor().a = 0f;
        shine_2.getColor().a = 0f;

        // slide in, flash out, then trigger the two side shines and restart
        shine.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(middleX, shine.getY(), 1.5f),
                        Actions.fadeIn(
                                1.5f,
                                com.badlogic.gdx.math.Interpolation.pow2
                        )
                ),
                Actions.parallel(
                        Actions.moveTo(outX, shine.getY(), 0.17f),
                        Actions.rotateBy(15, 0.17f),
                        Actions.scaleTo(1, 1, 0.17f)
                ),
                Actions.parallel(
                        Actions.scaleTo(2, 2, 0.2f),
                        Actions.rotateBy(40, 0.2f)
                ),
                Actions.parallel(
                        Actions.fadeOut(0.35f),
                        Actions.scaleTo(0, 0, 0.3f),
                        Actions.rotateBy(40, 0.3f)
                ),
                Actions.run(new OfferShineStep(this, shine_1)),
                Actions.delay(1.25f),
                Actions.run(new OfferBounceStep(this, shine_2)),
                Actions.delay(5f),
                Actions.run(new OfferAnimFinish(this, shine, shine_1, shine_2))
        ));
    }

    /**
     * Same 1.5 s flash as startPulse; OfflineShineStep is not involved here, it is OfferShineStep
     * that runs this on shine_1 right after the main shine fades out.
     */
    void startBounce(Image shine) {
        shine.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(0.75f),
                        Actions.scaleTo(1.75f, 1.75f, 0.75f),
                        Actions.rotateBy(90, 0.75f)
                ),
                Actions.parallel(
                        Actions.fadeOut(0.75f),
                        Actions.scaleTo(1, 1, 0.75f),
                        Actions.rotateBy(90, 0.75f)
                )
        ));
    }

    /**
     * Each call writes the current offer's remaining time to the card's timer label, but only
     * while visible is set.
     */
    public void updateTimer() {
        if (visible) {
            OfferVO currentOffer = EventBus.getGame().player.getCurrentOffer();
            // The timer is looked up by the offer id and cast to int milliseconds before
            // formatting.
            int remainingMiliseconds = (int) EventBus.getGame().player.getTimers().getRemaining(currentOffer.id);
            timerLabel.setText(TimeFormat.formatDuration(remainingMiliseconds));
        }
    }

    /**
     * Stops updateTimer from writing until the next refreshOffer that finds an offer.
     */
    public void setInactive() {
        visible = false;
    }

    /**
     * Clears the main shine's pending actions first, so a new cycle does not run alongside an old
     * one; the side shines' actions are not cleared.
     */
    private void restartShine(Image shine, Image shine_1, Image shine_2) {
        shine.clearActions();
        startShineAnimation(shine, shine_1, shine_2);
    }

    /** Same as setInactive: the hidden offer's timer stops updating. */
    public void clearOffer() {
        setInactive();
    }
}
