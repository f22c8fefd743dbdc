/*
 * Rebuilds, on a buy click, the chest list of the bundle that OfferPanel keeps for one event
 * offer, and then dispatches PURCHASE_PRODUCT with the offer's product id. Each chest in the
 * offer's own bundle is mapped in turn. Rare types are taken from the shop's chest listings. The
 * resource types "0", "1" and "2" become either custom quick-offer chests or a number of basic
 * chests. OfferPanel.purchase grants whatever that map entry holds.
 */
package shop.offers;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.EventOfferVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class BundleBuyListener extends ClickListener {

        final OfferPanel owner;
        final EventOfferVO offer;

        BundleBuyListener(OfferPanel owner, EventOfferVO offer) {
            this.owner = owner;
            this.offer = offer;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            EventBus.getGame().tracker.track("button_click");
            // Clearing first keeps repeated clicks from appending a second set of chests to the
            // same bundle.
            this.owner.bundles.get(this.offer).getChests().clear();
            Iterator<ChestVO> chestIterator = this.offer.bundle.getChests().iterator();
            while (chestIterator.hasNext()) {
                ChestVO offerChest = chestIterator.next();
                ChestVO customChest = new ChestVO();
                // Any type other than the three resource indices is a listed chest, taken from the
                // shop listing stored under that type key.
                if (!offerChest.getType().equals("0") && !offerChest.getType().equals("1") && !offerChest.getType().equals("2")) {
                    ChestVO listedChest = EventBus.getGame().shopData.chestListings.get(offerChest.getType()).getChest();
                    this.owner.bundles.get(this.offer).addChestVO(listedChest);
                    continue;
                }
                Object chestIndex = Integer.parseInt(offerChest.getType());
                // Types count from zero but spineNames keys count from one, so type "1" takes
                // "resource-chest-2".
                customChest.setSpineName(this.owner.spineNames.get(((Integer) chestIndex) + 1));
                customChest.setType("custom");
                HashMap<String, String> params = new HashMap<String, String>();
                // This is the same quick-offer test as OfferPanel.addOffer, so the chests built
                // here match the kind the card showed.
                if ((EventBus.getGame().player.getLevel() >= RemoteConfigConst.getConstIntValue("shop_quickoffer_level_range"))
                        && (this.owner.settings.isAvailable())) {
                    // Material amounts are keyed by the type index as a string and are copied into
                    // the custom chest's params as text.
                    Set<String> matKeys = this.owner.settings.getMatsFromChest().get("" + (Integer) chestIndex).keySet();
                    Iterator<String> keyIterator = matKeys.iterator();
                    while (keyIterator.hasNext()) {
                        String matKey = keyIterator.next();
                        params.put(matKey, "" + this.owner.settings.getMatsFromChest().get("" + (Integer) chestIndex).get(matKey));
                    }
                    customChest.setParams(params);
                    customChest.setChestId("custom");
                    this.owner.bundles.get(this.offer).addChestVO(customChest);
                    continue;
                }
                // Without quick offers, each resource chest is replaced by a number of basic chests
                Object basicListing = (ChestListingVO) EventBus.getGame().shopData.chestListings.get("basic");
                int i = 0;
                // basicChestCounts is {1, 2, 5}, so a type "2" chest becomes five basic chests,
                // each fetched from the "basic" listing.
                while (i < this.owner.basicChestCounts[(Integer) chestIndex]) {
                    ChestVO basicChest = ((ChestListingVO) basicListing).getChest();
                    this.owner.bundles.get(this.offer).addChestVO(basicChest);
                    i += 1;
                }
            }
            EventBus.dispatch("PURCHASE_PRODUCT", this.offer.getProductId());
        }
    }
