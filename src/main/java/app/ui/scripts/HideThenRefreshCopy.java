/*
 * When run, hides the owner's leftImg first and then calls animateLeft with the flag captured at
 * construction.
 */
package app.ui.scripts;

class HideThenRefreshCopy implements Runnable {
    final AnimatedProgressScript owner;
    final boolean flag;

    HideThenRefreshCopy(AnimatedProgressScript owner, boolean b) {
        this.owner = owner;
        this.flag = b;

    }

    @Override
    public void run() {
        owner.leftImg.setVisible(false);
        owner.animateLeft(flag);
    }
}
