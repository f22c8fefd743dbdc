/*
 * Last step of the bounce: it reaches through the bounce runnable to add the owner panel's chest
 * particles on its actor.
 */
package shop.offers;

class PackRefreshRunnable implements Runnable {
    final PackBounceRunnable owner;

    PackRefreshRunnable(PackBounceRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PackBounceRunnable bounce = this.owner;
        bounce.owner.addChestParticles(bounce.actor);
    }
}
