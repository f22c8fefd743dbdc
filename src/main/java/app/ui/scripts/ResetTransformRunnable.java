/*
 * When run, turns transform off on fullInfo and fullView of the FadeInRunnable's owner, so they
 * draw unscaled and unrotated.
 */
package app.ui.scripts;

class ResetTransformRunnable implements Runnable {
    final FadeInRunnable owner;

    ResetTransformRunnable(FadeInRunnable paramFadeInRunnable) {
        this.owner = paramFadeInRunnable;
    }

    @Override
    public void run() {
        this.owner.owner.fullInfo.setTransform(false);
        this.owner.owner.fullView.setTransform(false);
    }
}
