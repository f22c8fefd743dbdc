package app.ui.tutorial;

import d.b.b.g.a.b_2;

/**
 * Queued after the slide-out action, so removal happens only once the animation ends.
 */
class ChildRemoveRunnable implements Runnable {
    final VerticalListGroup ours;
    final b_2 child;

    ChildRemoveRunnable(VerticalListGroup ours, b_2 child) {
        this.ours = ours;
        this.child = child;
    }

    @Override
    public void run() {
        ours.removeAndShift(child);
    }
}
