/*
 * Runnable placed last in the main shine sequence; running it calls startShineAnimation again with
 * the same three images, so the shine cycle keeps looping.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class OfferAnimFinish implements Runnable {
    final OfferView owner;
    final Image shine1;
    final Image shine2;
    final Image shine3;

    OfferAnimFinish(OfferView offerView, Image image, Image image2, Image image3) {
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
