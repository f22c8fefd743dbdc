/*
 * Handles the buy button of LegendaryChestDialog. It reads the cost and chest that showPrompt
 * stored, so showPrompt must run before a click.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;

class BuyChestListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final LegendaryChestDialog dialog;
    final GameScreen game;

    BuyChestListener(LegendaryChestDialog dialog, GameScreen game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sounds.play("button_click");

        dialog.hide();

        // On success it spends the crystals, adds the chest and saves. When the player is short,
        // it shows the not-enough-crystals dialog.
        if (game.playerData.canAfford(this.dialog.cost)) {
            game.playerData.spend(this.dialog.cost, "Buy chest");
            this.dialog.getGame().playerData.addChest(this.dialog.chest.getChest());
            game.saveManager.save();
        } else {
            dialog.hide();
            game.dialogManager.notEnoughCrystalsDialog.show();
        }

    }
}
