/*
 * Runnable that makes its floor label script reset the floor when run.
 */
package app.ui.scripts;

class RefreshTask2 implements Runnable {
    final FloorLabelScript target;

    RefreshTask2(final FloorLabelScript floorLabelScript) {
        this.target = floorLabelScript;
    }

    @Override
    public void run() {
        this.target.resetFloor();
    }
}
