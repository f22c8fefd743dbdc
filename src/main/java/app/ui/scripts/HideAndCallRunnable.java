/*
 * When run, hides the progress script's right image and then calls animateRight with the direction
 * flag stored at construction.
 */
package app.ui.scripts;

class HideAndCallRunnable implements Runnable {
    final AnimatedProgressScript script;
    final boolean right;

    HideAndCallRunnable(AnimatedProgressScript animatedProgressScript, boolean r) {
        script = animatedProgressScript;
        right = r;
    }

    @Override
    public void run() {
        script.rightImg.setVisible(false);
        script.animateRight(right);
    }
}
