/*
 * Runs after the cave click delay, reaching the game screen through the listener's CaveScript and
 * opening "expeditionCave2" in its location state.
 */
package app.ui.scripts;

/**
 * Opens the expedition cave location.
 */
class CaveOpenAction implements Runnable {
    final CaveButtonListener owner;

    CaveOpenAction(CaveButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.owner.getPlayScreen().getLocationState().openLocation("expeditionCave2");
    }
}
