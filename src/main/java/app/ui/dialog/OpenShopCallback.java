/*
 * On confirming the not-enough-crystals popup, opens the shop with the shortfall: the boost price
 * minus the current crystals, e.g. price 50 with 20 crystals opens it with 30.
 */
package app.ui.dialog;

class OpenShopCallback implements ConfirmPopup.ConfirmCallback {
    final BoostBuyClickListener listener;

    OpenShopCallback(BoostBuyClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onConfirm() {
        listener.game.dialogManager.shopDialog.open(listener.panel.price - listener.game.gameProgress.getCrystals());
    }
}
