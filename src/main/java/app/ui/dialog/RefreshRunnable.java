/*
 * Task that ends a GiftPopup's opening: it removes the given particle actor and image, hides the
 * popup, clears its opened flag so the chest can open again, and stops the screen's effects.
 */
package app.ui.dialog;

import app.effect.ParticleActor;

class RefreshRunnable implements Runnable {
    final GiftPopup owner;
    final ParticleActor particles;
    final com.badlogic.gdx.scenes.scene2d.ui.Image actor;

    RefreshRunnable(GiftPopup giftPopup, ParticleActor particles, com.badlogic.gdx.scenes.scene2d.ui.Image actor) {
        this.owner = giftPopup;
        this.particles = particles;
        this.actor = actor;
    }

    @Override
    public void run() {
        this.particles.remove();
        this.actor.remove();
        this.owner.hide();
        this.owner.opened = false;
        this.owner.screen.stopEffects();
    }
}
