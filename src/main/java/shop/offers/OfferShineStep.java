package shop.offers;

import d.b.b.g.a.b.d_2;

/**
 * Runnable that calls startBounce on the stored actor when run.
 */
class OfferShineStep implements Runnable {
    final OfferView owner;
    final d_2 actor;

    OfferShineStep(OfferView offerView, d_2 image) {
        this.owner = offerView;
        this.actor = image;
    }

    @Override
    public void run() {
        this.owner.startBounce(this.actor);
    }
}
