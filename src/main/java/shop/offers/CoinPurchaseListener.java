/*
 * Confirm callback for a coin pack purchase: on confirm it spends the pack's crystal cost, adds
 * its coins, refreshes purchases and logs an analytics event with the player's segment number.
 */
package shop.offers;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.ui.dialog.ConfirmDialog;

class CoinPurchaseListener implements ConfirmDialog.ConfirmCallback {
    final CoinPackClickListener2 owner;

    CoinPurchaseListener(CoinPackClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // The crystal check was made before the dialog opened and is not repeated here.
        EventBus.getGame().progress.spendCrystals(owner.coinPack.getCost(owner.packIndex), "COIN_PACK");
        EventBus.getGame().progress.changeCash(owner.coinPack.getCoins(owner.packIndex), true);
        EventBus.getGame().purchases.refresh();

        AnalyticsTracker
                .getInstance()
                .trackEvent("COIN_PACK_PURCHASED", "SEGMENT_NUM", "" + EventBus.getGame().getSegment().getSegmentNum());
    }

    @Override
    public void onCancel() {

    }
}
