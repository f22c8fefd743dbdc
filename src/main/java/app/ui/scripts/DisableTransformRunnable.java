/*
 * Final step of BlockFadeRunnable's sequence: turns off transform on the owning panel's fade and
 * shadow actors after scaling ends.
 */
package app.ui.scripts;

class DisableTransformRunnable implements Runnable {
    final BlockFadeRunnable owner;
    DisableTransformRunnable(BlockFadeRunnable blockFadeRunnable) {
        this.owner = blockFadeRunnable;
    }

    @Override
    public void run() {
        owner.owner.fadeActor.setTransform(false);
        owner.owner.shadowActor.setTransform(false);
    }
}
