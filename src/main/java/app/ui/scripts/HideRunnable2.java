/*
 * Action callback that hides the owning SegmentPanelScript once its label fade-out ends.
 */
package app.ui.scripts;

class HideRunnable2 implements Runnable {
    final SegmentPanelScript owner;

    HideRunnable2(SegmentPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hide();
    }

}
