/*
 * Action callback for ProgressBarScript5 that makes its progress icon visible again.
 */
package app.ui.scripts;

class ShowViewRunnable implements Runnable {
    final ProgressBarScript5 owner;

    ShowViewRunnable(ProgressBarScript5 progressBarScript5) {
        this.owner = progressBarScript5;
    }

    @Override
    public void run() {
        this.owner.progressIcon.setVisible(true);
    }
}
