/*
 * Runs after a tap glide ends, so the slider takes its value from the knob's final x.
 */
package app.ui.scripts;

class SnapToValueRunnable implements Runnable {
    final BackgroundTapListener owner;

    SnapToValueRunnable(BackgroundTapListener backgroundTapListener) {
        owner = backgroundTapListener;
    }

    @Override
    public void run() {
        this.owner.slider.refreshValue();
    }
}
