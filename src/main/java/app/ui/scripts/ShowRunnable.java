/*
 * Makes fullView visible on the owner of its BlockFadeRunnable when it runs.
 */
package app.ui.scripts;

class ShowRunnable implements Runnable {

    final BlockFadeRunnable owner;

    ShowRunnable(BlockFadeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fullView.setVisible(true);
    }

}
