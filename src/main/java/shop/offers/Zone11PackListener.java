/*
 * On a click, records a button_click with the tracker and then dispatches PURCHASE_PRODUCT with a
 * fixed zone-11 pack product id instead of one read from an offer.
 */
package shop.offers;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class Zone11PackListener extends ClickListener {

        final OfferView owner;

        Zone11PackListener(OfferView owner) {
            this.owner = owner;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            EventBus.getGame().tracker.track("button_click");
            EventBus.dispatch("PURCHASE_PRODUCT", "com.dralevia.zone11pack");
        }
    }
