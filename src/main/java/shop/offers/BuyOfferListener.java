/*
 * Click handler for a built bundle offer: it stores the bundle on the owning OfferView and
 * requests its purchase by the price id.
 */
package shop.offers;

import app.core.EventBus;
import app.offers.BundleBuilder.BundleResult;

class BuyOfferListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final OfferView owner;
    final BundleResult offer;

    BuyOfferListener(OfferView offerView, BundleResult result) {
        this.owner = offerView;
        this.offer = result;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Assigned before the dispatch, so the view already holds this bundle when the event goes
        // out.
        this.owner.bundle = this.offer.bundle;
        EventBus.dispatch("PURCHASE_PRODUCT", this.offer.price.id);
    }
}
