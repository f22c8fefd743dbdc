package shop.offers;

import d.b.b.g.a.b.d_2;

/**
 * Final step of a shine pass: calling startShineAnimation again with the same three actors makes
 * the sequence repeat.
 */
class OfferAnimFinish implements Runnable {
    final OfferView owner;
    final d_2 shine1;
    final d_2 shine2;
    final d_2 shine3;

    OfferAnimFinish(OfferView offerView, d_2 image, d_2 image2, d_2 image3) {
        this.owner = offerView;
        this.shine1 = image;
        this.shine2 = image2;
        this.shine3 = image3;
    }

    @Override
    public void run() {
        this.owner.startShineAnimation(this.shine1, this.shine2, this.shine3);
    }
}
