/*
 * Handles the not-enough-crystals popup. Confirming opens the crystal shop with the shortfall, the
 * stored cost minus the current balance; for example, 30 - 12 gives 18.
 */
package app.ui.drop;

import app.ui.dialog.ConfirmPopup;

class InsufficientCrystalsListener implements ConfirmPopup.ConfirmCallback {
    final FinishClickListener outer;
    final int index;

    InsufficientCrystalsListener(FinishClickListener finishClickListener, int index) {
        this.outer = finishClickListener;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        outer.owner.gameContext.uiManager.crystalShop.open(this.index - outer.owner.gameContext.player.getCrystals());
    }
}
