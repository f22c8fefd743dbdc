/*
 * Action callback for ProgressBarScript5 that hides its progress icon and then starts its intro
 * through playIntro.
 */
package app.ui.scripts;

class HideViewRunnable implements Runnable {
    final ProgressBarScript5 owner;

    HideViewRunnable(ProgressBarScript5 progressBarScript5) {
        this.owner = progressBarScript5;
    }

    @Override
    public void run() {
        this.owner.progressIcon.setVisible(false);
        this.owner.playIntro();
    }
}
