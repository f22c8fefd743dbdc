/*
 * When run, makes fullInfo of the FadeInRunnable's owner visible, reaching it through both owner
 * links.
 */
package app.ui.scripts;

class ShowGroupRunnable implements Runnable {
    final FadeInRunnable owner;

    ShowGroupRunnable(FadeInRunnable paramFadeInRunnable) {
        this.owner = paramFadeInRunnable;
    }

    @Override
    public void run() {
        this.owner.owner.fullInfo.setVisible(true);
    }
}
