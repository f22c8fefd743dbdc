/*
 * Handles a click on the boost panel's buy button: it plays the click sound and closes the panel.
 * With enough crystals it applies the boost and charges the price; otherwise it offers the shop.
 * BoostPanel.show must have set the panel's price and callback before any click.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.game.GameScreen;
import app.model.GameProgress;

class BoostBuyClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BoostPanel panel;
    final GameScreen game;

    BoostBuyClickListener(BoostPanel panel, GameScreen game) {
        this.panel = panel;
        this.game = game;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().soundManager.play("button_click");
        panel.hide();
        GameProgress gameProgress = this.game.gameProgress;
        if (gameProgress.hasCrystals(panel.price)) {
            // The boost callback runs before the crystals are spent, and the HUD refresh
            // afterwards shows the new balance.
            panel.callback.onComplete();
            gameProgress.spendCrystals(panel.price, "APPLAY_BOOST");
            this.game.hudController.refresh();
        } else {
            // Confirming this popup opens the shop for the missing amount (see OpenShopCallback).
            this.game.dialogManager.confirmPopup.show(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGHT_CRYSTALS_SHOP"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"), new OpenShopCallback(this));
        }
    }

}
