/*
 * When run, makes the right image of its AnimatedProgressScript visible again and does nothing
 * else.
 */
package app.ui.scripts;

class ShowDialogRunnable2 implements Runnable {
    final AnimatedProgressScript script;

    ShowDialogRunnable2(AnimatedProgressScript animatedProgressScript) {
        script = animatedProgressScript;
    }

    @Override
    public void run() {
        script.rightImg.setVisible(true);
    }
}
