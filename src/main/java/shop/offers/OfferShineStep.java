/*
 * Runnable the shine sequence fires right after the main shine fades out; it starts the bounce
 * animation on shine_1.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class OfferShineStep implements Runnable {
    final OfferView owner;
    final Image actor;

    OfferShineStep(OfferView offerView, Image image) {
        this.owner = offerView;
        this.actor = image;
    }

    @Override
    public void run() {
        this.owner.startBounce(this.actor);
    }
}
