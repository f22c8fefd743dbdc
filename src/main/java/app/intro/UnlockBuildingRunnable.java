/*
 * When run, scrolls the shaft controller to segment 113, with 1.0 as the second argument.
 */
package app.intro;

class UnlockBuildingRunnable implements Runnable {
    final TimeTravelScene owner;

    UnlockBuildingRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().shaftController.scrollToSegment(113, 1.0F);
    }
}
