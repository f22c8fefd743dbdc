/*
 * Handles a click on an offer card's resource-chest slot in one of two modes, fixed when
 * OfferPanel.addOffer creates the listener. In quick-offer mode it builds a custom chest and
 * listing for the slot index from the panel's QuickOfferManager and opens the chest panel with
 * them. Otherwise it shows a dialog that describes the basic chest from the "basic" listing's
 * params. The index is the resource type, from 0 to 2, and the panel's name and spine maps are
 * keyed one higher.
 */
package shop.offers;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class ChestSlotListener extends ClickListener {

        final OfferPanel owner;
        final boolean custom;
        final int index;

        ChestSlotListener(OfferPanel owner, boolean custom, int index) {
            this.owner = owner;
            this.custom = custom;
            this.index = index;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (this.custom) {
                // The chest is built the same way as the custom chests in BundleBuyListener, so
                // the preview matches what a purchase grants.
                ChestVO chest = new ChestVO();
                chest.setSpineName(this.owner.spineNames.get(this.index + 1));
                chest.setType("custom");
                HashMap<String, String> params = new HashMap<String, String>();
                Set<String> matKeys = this.owner.settings.getMatsFromChest().get("" + this.index).keySet();
                Iterator<String> keyIterator = matKeys.iterator();
                while (keyIterator.hasNext()) {
                    String matKey = keyIterator.next();
                    params.put(matKey, "" + this.owner.settings.getMatsFromChest().get("" + this.index).get(matKey));
                }
                chest.setParams(params);
                chest.setChestId("custom");
                ChestListingVO listing = new ChestListingVO();
                // Price, guaranteed materials and possible material count all come from the
                // quick-offer settings for this index.
                listing.setCost(this.owner.settings.getChestPrice(this.index));
                listing.setChest(chest);
                listing.setType("custom");
                listing.setId("custom");
                listing.setName(this.owner.chestNames.get(this.index + 1));
                EventBus.getGame().ui.chestPanel.addChest(listing, this.owner.settings.getGuaranteedMats().get("" + this.index), this.owner.settings.getPossibleMatsCount(this.index));
                Image infoIcon = EventBus.getGame().ui.chestPanel.getRoot().getItem("infoIcon", Image.class);
                // The info listener is added only once, and only where the probability page can be opened
                if ((infoIcon.getListeners().size == 0) && (Gdx.app.getType() == Application.ApplicationType.iOS || Gdx.app.getType() == Application.ApplicationType.Desktop)) {
                    infoIcon.addListener(new ChestInfoListener2(this));
                } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    infoIcon.setVisible(false);
                }
            } else {
                HashMap<String, String> basicParams = EventBus.getGame().shopData.chestListings.get("basic").getParams();
                // Both values are read as strings and only placed into translated text; rareProb
                // gets a percent sign appended, so "25" shows as "25%".
                String matQuantity = basicParams.get("matQuantity");
                String rareProb = basicParams.get("rareProb");
                String containsText = EventBus.translateFormat("$CD_CONTAINS_ITEMS_1", matQuantity);
                String chanceText = EventBus.translateFormat("$CD_CHANCE_TO_CONTAIN_ITEMS", rareProb + "%");
                EventBus.getGame().ui.infoDialog.show(containsText, chanceText);
            }
        }
    }
