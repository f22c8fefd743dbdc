/*
 * When run, makes the AnimatedProgressScript's right image visible, and nothing more.
 */
package app.ui.scripts;

class ShowImageRunnable implements Runnable {
    final AnimatedProgressScript script;

    ShowImageRunnable(AnimatedProgressScript animatedProgressScript) {
        script = animatedProgressScript;
    }

    @Override
    public void run() {
        script.rightImg.setVisible(true);
    }
}
