/*
 * Runs as a shifted child's move ends and asks for layout only when its index equals the list's
 * current size.
 */
package app.ui.tutorial;

class ChildEndRunnable implements Runnable {
    final VerticalListGroup ours;
    final int index;

    ChildEndRunnable(VerticalListGroup ours, int index) {
        this.ours = ours;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == ours.getChildren().size)
            ours.requestLayout();
    }
}
