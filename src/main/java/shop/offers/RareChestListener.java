/*
 * Opens the chest info view for the chest listing given at construction; OfferPanel.addOffer
 * attaches one to the rare-chest slot of each card that shows a rare chest.
 */
package shop.offers;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RareChestListener extends ClickListener {

        final OfferPanel owner;
        final ChestListingVO listing;

        RareChestListener(OfferPanel owner, ChestListingVO listing) {
            this.owner = owner;
            this.listing = listing;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            EventBus.getGame().ui.chestInfo.show(this.listing);
        }
    }
