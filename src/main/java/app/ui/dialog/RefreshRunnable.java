package app.ui.dialog;

import app.effect.ParticleActor;

class RefreshRunnable implements Runnable {
    final GiftPopup owner;
    final ParticleActor particles;
    final d.b.b.g.a.b.d_2 actor;

    RefreshRunnable(GiftPopup giftPopup, ParticleActor particles, d.b.b.g.a.b.d_2 actor) {
        this.owner = giftPopup;
        this.particles = particles;
        this.actor = actor;
    }

    @Override
    public void run() {
        this.particles.remove();
        this.actor.remove();
        this.owner.hide();
        // Reset after hide so ResumeButtonListener lets the next click open a chest again.
        this.owner.opened = false;
        this.owner.screen.stopEffects();
    }
}
