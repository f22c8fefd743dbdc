/*
 * Click handler for one coin pack in ShopScreen. packIndex is passed to the player's crystal
 * check, and coins fills the translated confirm text.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CoinPackClickListener extends ClickListener {
  final int packIndex;
  final int coins;
  final ShopScreen dialog;

  CoinPackClickListener(ShopScreen dialog, int packIndex, int coins) {
    this.dialog = dialog;
    this.packIndex = packIndex;
    this.coins = coins;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    super.clicked(event, x, y);

    // When hasCrystals is true, a confirm dialog opens and its CoinPurchaseCallback does the
    // purchase. Otherwise only a not-enough-crystals info dialog is shown and nothing changes.
    if (dialog.getGame().player.hasCrystals(packIndex)) {
      dialog.getGame().dialogManager.confirmDialog.showWithCallback(
          EventBus.translateFormat("$CD_LBL_BUY_COINS", new Object[]{Integer.valueOf(coins)}),
          EventBus.translate("$CD_LBL_CONFIRM_PURCHASE"),
          new CoinPurchaseCallback(this)
      );
    } else {
      dialog.getGame().dialogManager.infoDialog.showDialog(
          EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"),
          EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS")
      );
    }
  }
}
