/*
 * Closes the terraforming tutorial once TutorialClickListener's delay has passed. It reaches the
 * game through owner.owner, the listener's HelperDialogScript2, and calls showSpeech four times
 * with the translated text keys 9 to 12. It then finishes the tutorial controller, re-enables
 * shaft input and makes seven HUD actors touchable again.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;

class TerraformingTutorialRunnable implements Runnable {

    final TutorialClickListener owner;

    TerraformingTutorialRunnable(TutorialClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Every speech call passes the same flags, a 3.0 value, no callback and a scaled height of
        // zero; only the text key changes.
        this.owner.owner.game.getPlayScreen().hud.tutorialDialog.showSpeech(false, false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_9"), 3.0f, null, true,
                ViewportHelper.scaleHeight(0.0f), "normal");
        this.owner.owner.game.getPlayScreen().hud.tutorialDialog.showSpeech(false, false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_10"), 3.0f, null, true,
                ViewportHelper.scaleHeight(0.0f), "normal");
        this.owner.owner.game.getPlayScreen().hud.tutorialDialog.showSpeech(false, false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_11"), 3.0f, null, true,
                ViewportHelper.scaleHeight(0.0f), "normal");
        this.owner.owner.game.getPlayScreen().hud.tutorialDialog.showSpeech(false, false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_12"), 3.0f, null, true,
                ViewportHelper.scaleHeight(0.0f), "normal");
        this.owner.owner.game.getPlayScreen().tutorialController.finish();
        this.owner.owner.game.getPlayScreen().shaftController.enableInput();
        // Touch is restored to the bottom crossroad UI, the shop, the top panel, and the quest,
        // warehouse, mine buildings and transfer controls.
        this.owner.owner.game.getPlayScreen().hud.getActor("crossroadBottomUI").setTouchable(Touchable.enabled);
        this.owner.owner.game.getPlayScreen().hud.getActor("shopBtn").setTouchable(Touchable.enabled);
        this.owner.owner.game.getPlayScreen().hud.topPanel.getActor().setTouchable(Touchable.enabled);
        this.owner.owner.game.getPlayScreen().hud.getActor("questBtn").setTouchable(Touchable.enabled);
        this.owner.owner.game.getPlayScreen().hud.getActor("warehouseBtn").setTouchable(Touchable.enabled);
        this.owner.owner.game.getPlayScreen().hud.getActor("mineBuildingsWidget").setTouchable(Touchable.enabled);
        this.owner.owner.game.getPlayScreen().hud.getActor("transferBtn").setTouchable(Touchable.enabled);
    }

}
