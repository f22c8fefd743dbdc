package app.ui.dialog;

/**
 * Runnable that calls SpellWindow.finishHideOf on owner when it runs.
 */
class RefreshTask implements Runnable {
    final SpellWindow owner;

    RefreshTask(SpellWindow window) {
        this.owner = window;
    }

    @Override
    public void run() {
        SpellWindow.finishHideOf(this.owner);
    }
}
