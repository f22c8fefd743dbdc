/*
 * Runs after animateRemoval's fade and slide end, removing the child and shifting the children
 * after it upward.
 */
package app.ui.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ChildRemoveRunnable implements Runnable {
    final VerticalListGroup ours;
    final Actor child;

    ChildRemoveRunnable(VerticalListGroup ours, Actor child) {
        this.ours = ours;
        this.child = child;
    }

    @Override
    public void run() {
        ours.removeAndShift(child);
    }
}
