/*
 * Runnable queued 8.5 seconds after a building is created as the timed path beside
 * ClickStepHandler: it calls startStep for the warehouse hint, then removeOnClickCallback on the
 * crystal.
 */
package app.tutorial;

import app.ui.drop.FinishCrystalScript;

// DelayedStepRunnable — 延迟执行：提示玩家打开仓库，并移除点击回调
class DelayedStepRunnable implements Runnable {
    final TutorialController controller;
    final FinishCrystalScript clickedCrystal;

    DelayedStepRunnable(TutorialController controller, FinishCrystalScript crystalScript) {
        this.controller = controller;
        this.clickedCrystal = crystalScript;
    }

    @Override
    public void run() {
        this.controller.startStep();
        this.clickedCrystal.removeOnClickCallback();
    }
}
