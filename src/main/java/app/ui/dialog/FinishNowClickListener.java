/*
 * Click handler for the finish-now button. It plays the click sound and closes the popup. It then
 * either pays the job's crystal cost to finish the job at once, or, when the player is short,
 * opens a confirm prompt that leads to the shop. After a paid finish the game is saved and the
 * popup's callback runs, so FinishPopup.setContent must have set that callback before the click.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;

class FinishNowClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final FinishPopup owner;
    final GameScreen game;

    FinishNowClickListener(FinishPopup owner, GameScreen game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        // The popup is hidden in both branches, before the crystal check.
        owner.hide();
        if(game.player.hasCrystals(owner.finishScript.getCrystalCost())){
            owner.finishScript.finishNow(owner.finishScript.getCrystalCost()); // fires the job's timer, then spends
            // The save comes right after the finish and before the caller's callback runs.
            game.appManager.save();
            owner.callback.onConfirm();
        }
        else {
            // The prompt's callback gets this listener, so it can reach the game and the job's
            // cost when it sizes the shop.
            game.uiLayer.confirmPopup.show(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGHT_CRYSTALS_SHOP"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"), new ConfirmPurchaseCallback(this));
        }
    }
}
