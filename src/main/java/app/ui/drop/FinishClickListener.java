/*
 * Handles clicks on the crystal finish button. After the click sound, it reads the current cost
 * once and acts on the player's balance. If the player has enough crystals, it finishes at once or
 * first asks for confirmation. If not, it offers the crystal shop.
 */
package app.ui.drop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;

class FinishClickListener extends ClickListener {
    final FinishCrystalScript owner;

    FinishClickListener(FinishCrystalScript finishCrystalScript) {
        this.owner = finishCrystalScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().soundManager.play("button_click");

        // CLICKED CRYSTAL AMOUNT
        final int cost = this.owner.getCost();
        // The cost is read once here and passed into both prompt callbacks, so a later answer to a
        // dialog uses this amount even if the remaining time has changed by then.
        if (this.owner.gameContext.player.hasCrystals(cost)) {
            // ARE YOU SURE PROMPT
            if (this.owner.confirmRequired) {
                EventBus.getGame().uiManager.confirmDialog.show(EventBus.translate("$CD_ARE_YOU_SURE"), EventBus.translate("$CD_ATTENTION"), new ConfirmListener(this, cost));
            } else {
                this.owner.finishNow(cost);
            }
        } else {
            // BUY CRYSTALS PROMPT
            this.owner.gameContext.uiManager.confirmPopup.show(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGHT_CRYSTALS_SHOP"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"), new InsufficientCrystalsListener(this, cost));
        }
    }
}
