/*
 * Runs after startApproach's 0.3 s HUD fade-out ends and disables renderer controls.
 */
package app.intro;

class ScanApproachRunnable implements Runnable {

    final ExpeditionScanScript owner;

    ScanApproachRunnable(ExpeditionScanScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.renderer.disableControls();
    }
}
