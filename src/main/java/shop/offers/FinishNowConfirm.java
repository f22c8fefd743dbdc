/*
 * Confirm callback for FinishNowListener's popup: on confirm it refreshes the quick offer panel,
 * then spends the amount it was built with under FINISH_NOW.
 */
package shop.offers;

import app.core.EventBus;
import app.ui.dialog.ConfirmPopup;

class FinishNowConfirm implements ConfirmPopup.ConfirmCallback {
    final FinishNowListener owner;
    /**
     * Holds the refresh cost FinishNowListener computed; the same value is passed to refresh and
     * then spent.
     */
    final int itemId;

    FinishNowConfirm(FinishNowListener listener, int id) {
        this.owner = listener;
        this.itemId = id;
    }

    @Override
    public void onConfirm() {
        this.owner.owner.refresh(this.itemId);
        EventBus.getGame().player.spend(this.itemId, "FINISH_NOW");
    }
}
