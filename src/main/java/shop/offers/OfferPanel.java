/*
 * Builds and maintains a stack of event-offer cards inside a container actor, one card per offer
 * the player currently has. rebuild resets the state and calls addOffer for each offer. addOffer
 * creates the card, fills its price, value, chest, crystal and coin labels, attaches click
 * listeners and stores a BundleVO for the offer in bundles. The listeners read the panel's
 * package-visible maps, counts and settings, and BundleBuyListener refills the stored bundle on a
 * buy click. purchase grants that stored bundle, and refreshTimers updates the per-offer countdown
 * labels.
 */
package shop.offers;

import app.core.EventBus;
import app.effect.SpineActor;
import app.game.core.analytics.AnalyticsTracker;
import app.util.NumberAbbreviator;
import app.util.TimeFormat;
import app.util.ViewportHelper;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.EventOfferVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.QuickOfferManager;

import java.util.HashMap;
import java.util.Iterator;

public class OfferPanel {

        /**
         * This runs parallel to offers: entry i holds the time label for offers entry i, since
         * addOffer appends to both.
         */
        private Array<Label> timeLabels;
        private boolean ready;
        private Array<EventOfferVO> offers;
        private CompositeActor bestActor;
        /**
         * Keys run from 1 to 3, one higher than the resource types "0" to "2".
         */
        HashMap<Integer, String> chestNames;
        /**
         * Holds one bundle per offer, filled by addOffer and refilled by BundleBuyListener;
         * purchase grants the entry for the bought offer.
         */
        HashMap<EventOfferVO, BundleVO> bundles;
        HashMap<Integer, String> spineNames;
        /**
         * Gives the number of basic chests per resource chest when quick offers are off, indexed
         * by resource type 0 to 2.
         */
        int[] basicChestCounts;
        // Value multiplier and cost of the offer first chosen as bestActor
        private float[] bestValue;
        private CompositeActor container;
        QuickOfferManager settings;

        public OfferPanel(CompositeActor container) {
            this.basicChestCounts = new int[]{1, 2, 5};
            this.chestNames = new HashMap<Integer, String>();
            this.bundles = new HashMap<EventOfferVO, BundleVO>();
            this.spineNames = new HashMap<Integer, String>();
            this.bestValue = new float[2];
            this.container = container;
            // The listeners share this object and read material, price and availability data from
            // it.
            this.settings = EventBus.getGame().ui.shop.getOfferSystem().quickOffers;
            this.spineNames.put(1, "resource-chest-1");
            this.spineNames.put(2, "resource-chest-2");
            this.spineNames.put(3, "resource-chest-3");
            this.chestNames.put(1, "COMMON");
            this.chestNames.put(2, "MEGA");
            this.chestNames.put(3, "ULTRA");
        }

        public void rebuild() {
            this.timeLabels = new Array<Label>();
            this.offers = new Array<EventOfferVO>();
            // Height starts at zero because addOffer grows it by each card's height.
            this.container.setHeight(0.0F);
            this.container.clearChildren();
            // Clearing this sends the next addOffer into the branch that records the first card's
            // value and cost.
            this.bestActor = null;
            this.bestValue = new float[2];
            this.bundles.clear();
            Iterator<EventOfferVO> offerIterator = EventBus.getGame().player.getCurrentEventOffers().iterator();
            while (offerIterator.hasNext()) {
                EventOfferVO offer = offerIterator.next();
                addOffer(offer);
            }
            if (this.bestActor != null) {
                // Hides the "decor" item of whichever card addOffer left in bestActor.
                this.bestActor.getItem("decor").setVisible(false);
            }
        }

        public void clearOffers() {
            // With ready false, refreshTimers does nothing until addOffer runs again, so it does
            // not touch the labels of removed cards.
            this.ready = false;
            this.container.clearChildren();
        }

        public void refreshTimers() {
            if (this.ready) {
                for (int i = 0; i < this.offers.size; i++) {
                    // Remaining time is read by offer id and truncated to int before formatting.
                    int remaining = (int) EventBus.getGame().player.getTimers().getRemaining(this.offers.get(i).id);
                    this.timeLabels.get(i).setText(TimeFormat.formatDuration(remaining));
                }
            }
        }

        /** Same as purchase: grants the bought event offer's bundle. */
        public void showEventOffer(EventOfferVO purchasedOffer) {
            purchase(purchasedOffer);
        }

        public void purchase(EventOfferVO purchasedOffer) {
            try {
                // Stays empty when there is no other current offer.
                String str = "";
                Iterator<EventOfferVO> iterator = EventBus.getGame().player.getCurrentEventOffers().iterator();
                while (iterator.hasNext()) {
                    EventOfferVO offer = iterator.next();
                    // Takes the product id of the first current offer that is not the bought one,
                    // and sends it as the second pack id.
                    if (!offer.id.equals(purchasedOffer.id)) {
                        str = offer.getProductId();
                        break;
                    }
                }
                AnalyticsTracker.getInstance().sendEvent("BLACK_FRIDAY_PURCHASE", "PURCHASED_PACK_ID", purchasedOffer.getProductId(), "SECOND_PACK_ID", str, "PLAYER_PAYING_TAG", EventBus.getGame().segmentation.getTier());
            } catch (Exception ex) {
                System.out.println("Exception in Analytic for balck friday");
            }
            // rebuild clears bundles, so the bought offer must have been added since the last
            // rebuild for this lookup to find its bundle.
            EventBus.getGame().player.addBundle(this.bundles.get(purchasedOffer), "BUNDLE_SHOP");
            EventBus.getGame().specialOffers.activate(purchasedOffer);
            EventBus.getGame().packs.reset();
            EventBus.getGame().packs.refresh();
        }

        public void addOffer(EventOfferVO offer) {
            this.offers.add(offer);
            CompositeActor offerActor = EventBus.getGame().assets.createActor(offer.libraryItemName);
            CompositeActor buyButton = (CompositeActor) offerActor.getItem("buyBtn");
            // Existing listeners are cleared so that only the BundleBuyListener added below reacts
            // to the button.
            buyButton.clearListeners();
            // The stored bundle starts from the offer's bundle. Its coins are replaced below, and
            // its chests are replaced when buy is clicked.
            BundleVO bundle = new BundleVO(offer.bundle);
            buyButton.addListener(new BundleBuyListener(this, offer));
            // The value is discount over cost, rounded: discount "19.99" and cost "4.99" give
            // 4.006, shown as 4 in the title, while the discount is shown as the old cost.
            int value = MathUtils.round(Float.parseFloat(offer.getDiscount()) / Float.parseFloat(offer.getCost()));
            if (this.bestActor != null) {
                if (this.bestValue[0] == value) {
                    if (this.bestValue[1] > Float.parseFloat(offer.getCost())) {
                        this.bestActor = offerActor;
                    }
                } else if (this.bestValue[0] > value) {
                    this.bestActor = offerActor;
                }
            } else {
                this.bestActor = offerActor;
                this.bestValue[0] = value;
                this.bestValue[1] = Float.parseFloat(offer.getCost());
            }
            ((Label) offerActor.getItem("titleLbl")).setText(EventBus.translateFormat("$CD_MOREVALUE_TEXT", new Object[]{Integer.valueOf(value)}));
            ((Label) buyButton.getItem("cost")).setText("$ " + offer.getCost());
            ((Label) buyButton.getItem("oldCost")).setText("$ " + offer.getDiscount());
            CompositeActor resContainer = (CompositeActor) offerActor.getItem("resChestContainer");
            resContainer.clearChildren();
            resContainer.clearListeners();
            // Each key is a chest type, and its mapped value is how many of that chest the offer
            // holds.
            Iterator<ChestVO> chestIterator = offer.getChestTypesCount().keySet().iterator();
            while (chestIterator.hasNext()) {
                ChestVO chestType = chestIterator.next();
                Label countLabel;
                int count;
                // Types other than "0", "1" and "2" are rare chests, shown from their shop listing
                // in the rare slot.
                if (!chestType.getType().equals("0") && !chestType.getType().equals("1") && !chestType.getType().equals("2")) {
                    float scale;
                    CompositeActor rareContainer = (CompositeActor) offerActor.getItem("rareChestContainer");
                    rareContainer.clearChildren();
                    // This card layout gets a smaller spine and a slot raised by ten scaled units.
                    if (offer.libraryItemName.equals("blackFridayOffer3")) {
                        rareContainer.setY(rareContainer.getY() + ViewportHelper.scaleHeight(10.0F));
                        scale = 0.55F;
                    } else {
                        scale = 0.67F;
                    }
                    count = offer.getChestTypesCount().get(chestType).intValue();
                    ChestListingVO listing = EventBus.getGame().shopData.chestListings.get(chestType.getType());
                    ChestVO chest = listing.getChest();
                    SpineActor spineActor = new SpineActor(chest.getSpineName());
                    spineActor.setScale(scale);
                    spineActor.setX(rareContainer.getWidth() / 2.0F);
                    rareContainer.addActor(spineActor);
                    countLabel = (Label) offerActor.getItem("rareChestsCount");
                    // Clicking the rare slot opens the chest info for this listing.
                    rareContainer.addListener(new RareChestListener(this, listing));
                    String name = listing.getName();
                    Label nameLabel = (Label) offerActor.getItem("rareChestName");
                    if (nameLabel != null) {
                        nameLabel.setText("" + name);
                    }
                } else {
                    float scale;
                    int chestIndex = Integer.parseInt(chestType.getType());
                    String chestName = this.chestNames.get(chestIndex + 1);
                    countLabel = (Label) offerActor.getItem("resChestsCount");
                    boolean quickOffer;
                    // Quick offers apply only when the player's level reaches the remote-config
                    // threshold and the settings report them available; BundleBuyListener uses the
                    // same test.
                    if (EventBus.getGame().player.getLevel() >= RemoteConfigConst.getConstIntValue("shop_quickoffer_level_range")
                            && this.settings.isAvailable()) {
                        quickOffer = true;
                    } else {
                        quickOffer = false;
                    }
                    SpineActor spineActor;
                    if (quickOffer) {
                        spineActor = new SpineActor(this.spineNames.get(chestIndex + 1));
                        count = offer.getChestTypesCount().get(chestType).intValue();
                        if (offer.libraryItemName.equals("blackFridayOffer3")) {
                            scale = 0.59F;
                            resContainer.setY(resContainer.getY() + ViewportHelper.scaleHeight(10.0F));
                        } else {
                            scale = 0.67F;
                        }
                    } else {
                        if (offer.libraryItemName.equals("blackFridayOffer3")) {
                            resContainer.setY(resContainer.getY() + ViewportHelper.scaleHeight(10.0F));
                            scale = 0.55F;
                        } else {
                            scale = 0.67F;
                        }
                        spineActor = new SpineActor("chest-normal");
                        // Without quick offers the card shows basic chests: three type "2" chests
                        // give 3 * 5 = 15, shown as "x15".
                        count = offer.getChestTypesCount().get(chestType).intValue() * this.basicChestCounts[chestIndex];
                        chestName = EventBus.translate("$CHEST_LISTING_BASIC_NAME");
                    }
                    // The slot listener gets the same mode and index, so its click matches what is
                    // displayed.
                    resContainer.addListener(new ChestSlotListener(this, quickOffer, chestIndex));
                    spineActor.setScale(scale);
                    spineActor.setX(resContainer.getWidth() / 2.0F);
                    resContainer.addActor(spineActor);
                    Label nameLabel = (Label) offerActor.getItem("resChestName");
                    if (nameLabel != null) {
                        nameLabel.setText("" + chestName);
                    }
                }
                // count is set in both branches, and the count label is optional in the card
                // layout.
                if (countLabel != null) {
                    countLabel.setText("x" + count);
                }
            }
            Label crystalsLabel = (Label) offerActor.getItem("crystalsCount");
            if (crystalsLabel != null) {
                crystalsLabel.setText("" + offer.bundle.getCrystals());
            }
            int coins = offer.bundle.getsCoins();
            if (coins > 0) {
                // The coin amount goes through calcPrice with zero as the second argument. The
                // result replaces the stored bundle's coins and fills the abbreviated label.
                int price = EventBus.getGame().ui.shop.getOfferSystem().quickOffers.calcPrice(coins, 0);
                bundle.setsCoins("" + price);
                Label coinsLabel = (Label) offerActor.getItem("coinsCount");
                if (coinsLabel != null) {
                    coinsLabel.setText(NumberAbbreviator.formatNumber(price));
                }
            }
            this.bundles.put(offer, bundle);
            this.container.addActor(offerActor);
            // Each card is centred horizontally and placed at the new top: two cards 300 high sit
            // at Y 0 and Y 300, with the container 600 high.
            offerActor.setX(this.container.getWidth() / 2.0F - offerActor.getWidth() / 2.0F);
            this.container.setHeight(this.container.getHeight() + offerActor.getHeight());
            offerActor.setY(this.container.getHeight() - offerActor.getHeight());
            this.timeLabels.add(offerActor.getItem("time", Label.class));
            // Timers are refreshed before ready is set, so for the first card after construction
            // or clearOffers the labels are filled only on a later call.
            refreshTimers();
            this.ready = true;
        }
    }
