/*
 * On a click, records a button_click with the tracker and then shows a dialog built from two
 * translated iron-offer strings, passed in the same description-then-title order that
 * ChestInfoListener2 uses.
 */
package shop.offers;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IronOfferInfoListener extends ClickListener {

        final OfferView owner;

        IronOfferInfoListener(OfferView owner) {
            this.owner = owner;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            EventBus.getGame().tracker.track("button_click");
            EventBus.getGame().ui.dialogs.show(EventBus.translate("$TEXT_SHOP_IRON_OFFER_6"), EventBus.translate("$TEXT_SHOP_IRON_OFFER_5"));
        }
    }
