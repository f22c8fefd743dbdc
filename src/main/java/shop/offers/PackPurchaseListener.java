/*
 * On a click, records a button_click with the tracker and dispatches PURCHASE_PRODUCT for the
 * product id the offer gives at this listener's index. The index is fixed at construction, so each
 * pack button needs its own listener.
 */
package shop.offers;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PackPurchaseListener extends ClickListener {

        final OfferView owner;
        final OfferVO offer;
        final int index;

        PackPurchaseListener(OfferView owner, OfferVO offer, int index) {
            this.owner = owner;
            this.offer = offer;
            this.index = index;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            EventBus.getGame().tracker.track("button_click");
            EventBus.dispatch("PURCHASE_PRODUCT", this.offer.getProductId(this.index));
        }
    }
