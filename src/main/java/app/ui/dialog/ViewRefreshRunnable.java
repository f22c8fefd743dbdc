/*
 * Runnable that starts the spell window's highlight; it holds only the window.
 */
package app.ui.dialog;

class ViewRefreshRunnable implements Runnable {
    final SpellWindow owner;

    ViewRefreshRunnable(SpellWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startHighlight();
    }
}
