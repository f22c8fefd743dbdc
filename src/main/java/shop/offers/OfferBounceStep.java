/*
 * Runnable the shine sequence fires after a 1.25 s delay; it starts the pulse animation on
 * shine_2.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class OfferBounceStep implements Runnable {
    final OfferView owner;
    final Image actor;

    OfferBounceStep(OfferView offerView, Image image) {
        this.owner = offerView;
        this.actor = image;
    }

    @Override
    public void run() {
        this.owner.startPulse(this.actor);
    }
}
