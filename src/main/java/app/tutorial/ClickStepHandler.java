/*
 * Callback set on a new building's finish crystal: a click shows the warehouse hint through
 * TutorialController.startStep and then calls clearCallback on that crystal, while
 * DelayedStepRunnable covers the timed path.
 */
package app.tutorial;

import app.ui.drop.FinishCrystalScript;

// ClickStepHandler（点击步骤处理器）
// 点击后提示玩家打开仓库，并移除点击回调
class ClickStepHandler implements FinishCrystalScript.FinishCallback {
    final TutorialController controller;
    final FinishCrystalScript clickedCrystal;

    ClickStepHandler(TutorialController controller, FinishCrystalScript crystalScript) {
        this.controller = controller;
        this.clickedCrystal = crystalScript;
    }

    @Override
    public void onClick() {
        this.controller.startStep();
        this.clickedCrystal.clearCallback();
    }
}
