/*
 * When run, makes the owner's leftImg visible again.
 */
package app.ui.scripts;

class ShowRunnable2 implements Runnable {
    final AnimatedProgressScript owner;

    ShowRunnable2(AnimatedProgressScript s) {
        owner = s;
    }

    @Override
    public void run() {
        owner.leftImg.setVisible(true);
    }
}
