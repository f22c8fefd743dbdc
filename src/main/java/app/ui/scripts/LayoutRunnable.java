/*
 * Runnable that calls showHintDialog on its HelperDialogScript2 owner and does nothing else.
 */
package app.ui.scripts;

class LayoutRunnable
        implements Runnable {

    LayoutRunnable(
            HelperDialogScript2 helperDialogScript2
    ) {
        this.owner = helperDialogScript2;
    }

    @Override
    public void run() {
        this.owner.showHintDialog();
    }

    final HelperDialogScript2 owner;
}
