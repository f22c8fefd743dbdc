package shop.offers;

import d.b.b.g.a.b.d_2;

/**
 * Runnable that calls startPulse on the stored actor when run.
 */
class OfferBounceStep implements Runnable {
    final OfferView owner;
    final d_2 actor;

    OfferBounceStep(OfferView offerView, d_2 image) {
        this.owner = offerView;
        this.actor = image;
    }

    @Override
    public void run() {
        this.owner.startPulse(this.actor);
    }
}
