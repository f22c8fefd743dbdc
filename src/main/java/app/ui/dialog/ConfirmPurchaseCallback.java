/*
 * Answers yes on the not-enough-crystals prompt by opening the shop for the crystals the player
 * lacks.
 */
package app.ui.dialog;

class ConfirmPurchaseCallback implements ConfirmPopup.ConfirmCallback{

    final FinishNowClickListener owner;

    ConfirmPurchaseCallback(FinishNowClickListener owner) {
        this.owner = owner;
    }

    /**
     * Example: a cost of 50 with 20 crystals held opens the shop asking for 30.
     */
    @Override
    public void onConfirm() {
        // open the shop for the crystals still missing
        owner.game.uiLayer.shop.open(owner.owner.finishScript.getCrystalCost() - owner.game.player.getCrystals());
    }
}
