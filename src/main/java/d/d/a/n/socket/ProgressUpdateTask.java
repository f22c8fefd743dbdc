/*
 * Runnable that runs between the fade-out and fade-in of the count label: it writes
 * "progress/max", clamped so that 12 of 10 shows "10/10", and stores the unclamped progress as
 * currentCount.
 */
package d.d.a.n.socket;

class ProgressUpdateTask implements Runnable {
    final int progress;
    final ResourceItemWidget widget;

    ProgressUpdateTask(ResourceItemWidget resourceItemWidget, int progress) {
        this.widget = resourceItemWidget;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.progress <= this.widget.maxCount) {
            this.widget.itemsCount.setText(this.progress + "/" + this.widget.maxCount);
        } else {
            this.widget.itemsCount.setText(this.widget.maxCount + "/" + this.widget.maxCount);
        }
        this.widget.currentCount = this.progress;
    }
}
